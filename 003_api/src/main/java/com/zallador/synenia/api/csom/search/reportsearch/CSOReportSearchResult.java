package com.zallador.synenia.api.csom.search.reportsearch;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.xml.xquery.XQExpression;
import javax.xml.xquery.XQResultSequence;

import org.apache.log4j.Logger;

/**
 * This class represents a result of CSO (SyneNiaObject) report search.
 * Refer CSOSearchResult for more details.
 * 
 */
public class CSOReportSearchResult implements CSOSearchResult {
	/**
	 * Null makes size() run the count query.
	 */
	private Integer size;

	private Collection<SyneNiaObjectAttribute> resultAttributes;

	private LazyResultFetcher lazyResultFetcher;

	private SyneNiaSession session;

	private String idAttribute;

	private CSOReportSearch csoSearch;

	private static final Logger LOGGER = Logger
			.getLogger(CSOReportSearchResult.class);

	/**
	 * Initialize the Search Result for the given Search. 
	 * 
	 * @param session
	 * @param result
	 * @param resultAttributes
	 * @param idAttribute
	 * @param csoSearch
	 * @param qryExpression
	 */
	public CSOReportSearchResult(SyneNiaSession session,
			XQResultSequence result, Collection<SyneNiaObjectAttribute> resultAttributes,
			String idAttribute, CSOReportSearch csoSearch, XQExpression qryExpression) {
		this.session = session;
		this.csoSearch = csoSearch;
		// A single fetcher is shared by every iterator this result hands out. Each iterator starts
		// at position 0, and the first one to reach the end closes the fetcher.
		this.lazyResultFetcher = new LazyResultFetcher(result,qryExpression);
		this.resultAttributes = resultAttributes;
		this.idAttribute = idAttribute;
		LOGGER.debug("CSOReportSearchResult - Initialized");
	}

	public Collection<SyneNiaObjectAttribute> getResultAttributes() {
		return this.resultAttributes;
	}

	@Override
	public Iterator<SyneNiaObject> iterator() throws CLLException {
		return new ResultIterator(session,
				lazyResultFetcher, idAttribute);

	}

	/**
	 * Closes the result sequence and its expression, for a caller that stops before the end of
	 * the result; items already read stay readable.
	 */
	public void close() {
		lazyResultFetcher.close();
	}

	@Override
	public int size() {
		if (size == null) {
			// Each call runs a new count query, so the value can differ from what iteration
			// yields. It is 0 if the count fails.
			return csoSearch.getResultSize();
		}
		else {
			return size;
		}
	}

	/**
	 * Inner class which defines iterator to iterate over search result
	 * 
	 */
	private static class ResultIterator implements
			Iterator<SyneNiaObject> {
		private int currentPos = 0;

		private LazyResultFetcher resultFetcher = null;

		private SyneNiaSession session;

		private String idAttribute;

		public ResultIterator(SyneNiaSession session,
				LazyResultFetcher resultFetcher, String idAttribute) {
			this.session = session;
			this.idAttribute = idAttribute;
			this.resultFetcher = resultFetcher;
		}

		@Override
		public boolean hasNext() {
			try {
				// Close the fetcher once the end of the result is reached
				boolean hasNext = resultFetcher.hasNext(currentPos);
				if (!hasNext) {
					resultFetcher.close();
				}
				return hasNext;
			}
			catch (NoSuchElementException exception) {
				// endOfCollection is reached. Simply return false
				LOGGER.debug(exception.getMessage(),exception);
				return false;
			}
		}

		@Override
		public SyneNiaObject next() {
			// Reading past the end also goes through hasNext(), which closes the fetcher before
			// the exception.
			if (hasNext()) {
				
				SyneNiaObject cso = new CSOReportItem(session,
						resultFetcher.get(currentPos),idAttribute);
				// Advances only after the item is built. If construction throws, the position
				// stays the same.
				currentPos++;
				
				return cso;
			}
			else {
				throw new NoSuchElementException();
			}
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}
}
