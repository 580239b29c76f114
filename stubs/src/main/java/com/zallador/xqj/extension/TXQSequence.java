/*
 * Stand-in for the registry server's XQJ driver extension (com.zallador.xqj.extension): a sequence
 * of items made by a TXQConnection (createSequence) or returned by one of its queries.
 */
package com.zallador.xqj.extension;

import javax.xml.xquery.XQSequence;

public interface TXQSequence extends XQSequence {
}
