/*
 * Stand-in for the registry server's XQJ driver extension (com.zallador.xqj.extension): an XQuery
 * connection to the stand-in registry, which also tells the server's version. Opened by
 * SyneNiaConnection.getXQConnection / getReadonlyXQConnection (see TXQDataSource).
 */
package com.zallador.xqj.extension;

import javax.xml.xquery.XQConnection;
import javax.xml.xquery.XQException;

public interface TXQConnection extends XQConnection {

    String getServerVersion() throws XQException;
}
