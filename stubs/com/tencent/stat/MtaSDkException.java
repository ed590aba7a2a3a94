/* Stand-in for the MTA statistics SDK (com.tencent.stat), which no registry serves. */
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
