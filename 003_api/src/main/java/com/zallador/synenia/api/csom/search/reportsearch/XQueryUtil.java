package com.zallador.synenia.api.csom.search.reportsearch;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.xquery.XQConnection;
import javax.xml.xquery.XQException;
import javax.xml.xquery.XQPreparedExpression;
import javax.xml.xquery.XQResultSequence;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

public class XQueryUtil {
	private static final Logger LOGGER = Logger.getLogger(XQueryUtil.class);

	/**
	 * The session must be a SyneNiaSessionImpl, or the cast throws ClassCastException. Returns
	 * null if preparing or running the query fails.
	 */
	public static XQResultSequence executeQuery(String queryString,
			SyneNiaSession session) throws CLLException {

		XQResultSequence resultSequence = null;

		try {
			XQConnection xqConnection = ((SyneNiaSessionImpl) session)
					.getReadOnlyXQConnection();
			XQPreparedExpression expression = xqConnection
					.prepareExpression(queryString);
			resultSequence = expression.executeQuery();

		} catch (XQException xqException) {
			LOGGER.error(xqException.getMessage(), xqException);
		}

		return resultSequence;

	}

	/**
	 * Reads the whole sequence and always closes it. A null sequence gives an empty list, and an
	 * error partway through returns the nodes read so far.
	 */
	public static Collection<Node> getAsCollection(XQResultSequence resultSequence) {

		Collection<Node> resultNodes = new ArrayList<Node>();

		if (resultSequence != null) {
			try {
				/*
				 * Convert the resultSequence to ArrayList<Node>
				 * resultSequence.next() returns true if the resultSequence
				 * contains further items. resultSequence.getNode() returns the
				 * current item as a DOM Node.
				 */
				while (resultSequence.next()) {
					/* Get the node from resultSequence */
					Node node = resultSequence.getNode();
					/* Insert the node into ArrayList */
					resultNodes.add(node);
				}
			} catch (XQException xqException) {
				LOGGER.error(xqException.getMessage(), xqException);
			} finally {
				try {
					resultSequence.close();
				} catch (XQException xqExcetpion) {
					LOGGER.error(xqExcetpion.getMessage(), xqExcetpion);
				}
			}
		}

		return resultNodes;

	}

}
