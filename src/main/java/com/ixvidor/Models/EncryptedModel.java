/*
 * Holds a single encrypted string payload, read and written through plain accessors.
 */
package com.ixvidor.Models;

public class EncryptedModel {
   String encrypted;

    public String getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(String encrypted) {
        this.encrypted = encrypted;
    }
}
