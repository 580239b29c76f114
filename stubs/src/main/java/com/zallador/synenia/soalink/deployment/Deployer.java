/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.deployment): the
 * deployer's settings, the transaction timeout (seconds) and the batch size (services per request),
 * both at least 1.
 */
package com.zallador.synenia.soalink.deployment;

import javax.xml.registry.Connection;

public class Deployer {

    private int transactionTimeout = 1;
    private int batchSize = 1;

    /** A deployer for the registry of the connection. */
    public Deployer(Connection connection) {
    }

    public int getTransactionTimeout() {
        return transactionTimeout;
    }

    public void setTransactionTimeout(int transactionTimeout) {
        this.transactionTimeout = Math.max(1, transactionTimeout);
    }

    public int getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = Math.max(1, batchSize);
    }
}
