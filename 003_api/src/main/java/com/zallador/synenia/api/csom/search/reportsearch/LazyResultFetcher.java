package com.zallador.synenia.api.csom.search.reportsearch;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.xquery.XQException;
import javax.xml.xquery.XQExpression;
import javax.xml.xquery.XQResultSequence;

import org.apache.log4j.Logger;

/**
 * Parses result items into element-name/text maps only when asked for, and caches each map under
 * its zero-based position so earlier items can be read again after the cursor has moved on.
 */
public class LazyResultFetcher {

	private XQResultSequence resultSequence = null;
	private Map<Integer, Map<String, String>> traversedItems = new HashMap<Integer, Map<String, String>>();
	/**
	 * Caches resultSequence.next() for the next unread position; null means not yet asked.
	 * Clearing it after each item means next() runs once per item.
	 */
	private Boolean hasNext = null;
	private XQExpression qryExpression;
	private static final Logger LOGGER = Logger
			.getLogger(LazyResultFetcher.class);

	LazyResultFetcher(XQResultSequence resultSequence,
			XQExpression qryExpression) {
		this.resultSequence = resultSequence;
		this.qryExpression = qryExpression;
	}

	public Map<String, String> get(int pos) {
		Map<String, String> resultToReturn = null;
		try {
			resultToReturn = traversedItems.get(pos);

			if (resultToReturn == null) {
				// Positions are stored contiguously from 0, so size() is the next unread index.
				// With 0..2 cached, get(5) parses 3, 4 and 5.
				int currentPos = (traversedItems.isEmpty() ? 0 : (traversedItems
						.size()));
				scroll(currentPos, pos);
				resultToReturn = traversedItems.get(pos);
				// The sequence ended before pos, as it also does for a negative pos. Both the
				// sequence and the expression are closed, but cached positions stay readable.
				if (resultToReturn == null) {
					/*
					 * Result do not contain so many entries. Close the
					 * reportSet.
					 */
					close();
					throw new NoSuchElementException();
				}
			}
		} catch (XQException xqException) {
			LOGGER.error("Error occured while traversing result sequence.", xqException);
			throw new IllegalStateException("Error occured while traversing result sequence.", xqException);
		} catch (XMLStreamException xmlStreamException) {
			LOGGER.error("Error occured while traversing result sequence.", xmlStreamException);
			throw new IllegalStateException("Error occured while traversing result sequence.", xmlStreamException);
		}

		return resultToReturn;
	}

	private void scroll(int currentPos, int desiredPos) throws XQException,
			XMLStreamException {
		if (desiredPos >= 0) {
			while (currentPos <= desiredPos) {
				if (hasNext(currentPos)) {
					Map<String, String> result = parse(resultSequence
							.getItemAsStream());
					hasNext = null;
					traversedItems.put(currentPos, result);
					currentPos++;
				} else {
					break;
				}
			}
		}
	}

	public void close() {
		try {
			resultSequence.close();
			qryExpression.close();
		} catch (XQException xqException) {
			LOGGER.debug("Error occured while trying to close result sequence.");
		}
	}

	/**
	 * Only index == size() touches the cursor. Smaller indexes are already cached, and larger ones
	 * cannot be next.
	 */
	public boolean hasNext(int index) {
		int numberOfCurrentEntries = traversedItems.size();
		try {
			// If current requested index is already processed, then return true
			if (index < numberOfCurrentEntries) {
				return true;
			}
			// If current requested index is not the next, then return false
			if (index != numberOfCurrentEntries) {
				return false;
			}
			// If result sequence is already closed, return false
			if (resultSequence.isClosed()) {
				return false;
			}
			// Else if next entry is not initialized yet, then initialize
			// and return. No need for initializing hasNext flag every time
			if (hasNext == null) {
				hasNext = resultSequence.next();
			}
			return hasNext;

		} catch (NoSuchElementException noSuchElementException) {
			LOGGER.debug("End of sequence");
			return false;
		} catch (XQException xqException) {
			LOGGER.debug(xqException.getMessage());
			return false;
		}
	}

	private Map<String, String> parse(XMLStreamReader reader)
			throws XMLStreamException {
		HashMap<String, String> map = new HashMap<String, String>();
		String key = null;
		String value = null;
		// Flat map keyed by local name: <r><a>1</a></r> gives a=1, then null=null when </r> is
		// reached. A repeated name keeps its last value, and all text chunks since the last start
		// tag are joined into the value.
		while (reader.hasNext()) {
			int nextTag = reader.next();
			switch (nextTag) {
			case XMLStreamReader.START_ELEMENT:
				key = reader.getLocalName();
				value = null;
				break;
			case XMLStreamReader.CHARACTERS:
				value = (value == null) ? reader.getText() : value + reader.getText();
				break;
			case XMLStreamReader.END_ELEMENT:
				map.put(key, value);
				value = null;
				key = null;
				break;
			default:
				LOGGER.debug("unexpected next tag:" + nextTag);
				break;
			}
		}
		return map;
	}

}
