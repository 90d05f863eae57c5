/*
 * Pairs an ovpn string with an integer ping value, both mutable through accessors.
 */
package com.ixvidor.Models;

public class PingModel {
    String ovpn;
    int ping;

    public String getOvpn() {
        return ovpn;
    }

    public void setOvpn(String ovpn) {
        this.ovpn = ovpn;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }
}
