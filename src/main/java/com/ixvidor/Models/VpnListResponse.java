/*
 * Holds one server entry as a flat bean. Every field is package-private, so code outside Models
 * reads and writes it through the paired getter and setter. Only the flag object stays out of the
 * row, so an entry read back from the table carries its flag only as the flagUrl string.
 */
package com.ixvidor.Models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * One server entry of the list and a row of the VpnListResponse table. Its columns are those of
 * DAO/RoomDb_Impl; flag is not stored, its url is kept in flagUrl.
 */
@Entity
public class VpnListResponse {

    /**
     * Not the key but an ordinary column, so two rows may hold the same id.
     */
    int id;
    /**
     * Room assigns this key on insert while it is 0, so a new entry can be inserted without
     * setting it.
     */
    @PrimaryKey(autoGenerate = true)
    int primaryId;
    String updatedAt;
    String username;
    String host;
    String createdAt;
    String name;
    String __v;
    String ovpn;
    String ipsec_psk;
    String password;
    String email;
    String flagUrl;
    String reason;
    String message;
    /**
     * A stored int that reads 0 until setPing is called.
     */
    int ping;
    /**
     * Because it is left out of the table, an entry loaded from it has flag null until setFlag is
     * called.
     */
    @Ignore
    Flag flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(int primaryId) {
        this.primaryId = primaryId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String get__v() {
        return __v;
    }

    public void set__v(String __v) {
        this.__v = __v;
    }

    public String getOvpn() {
        return ovpn;
    }

    public void setOvpn(String ovpn) {
        this.ovpn = ovpn;
    }

    public String getIpsec_psk() {
        return ipsec_psk;
    }

    public void setIpsec_psk(String ipsec_psk) {
        this.ipsec_psk = ipsec_psk;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public Flag getFlag() {
        return flag;
    }

    public void setFlag(Flag flag) {
        this.flag = flag;
    }
}
