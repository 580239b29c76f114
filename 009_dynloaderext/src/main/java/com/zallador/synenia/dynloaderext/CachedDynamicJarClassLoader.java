/*
 * Holds a DynamicJarClassLoader together with an entry time, and is the value kept in the
 * handlers' loader cache. DynamicJarHandlerExt passes this time to the retriever, which decides
 * whether a cached loader must be rebuilt.
 */
package com.zallador.synenia.dynloaderext;

class CachedDynamicJarClassLoader {

		private DynamicJarClassLoader dynamicJarClassLoader;
		/**
		 * Stays zero unless setEntryTime is called. DynamicJarHandler never sets it, while
		 * DynamicJarHandlerExt sets it to the cache directory's last-modified time.
		 */
		private long entryTime;
		
		public CachedDynamicJarClassLoader(DynamicJarClassLoader dynamicJarClassLoader) {
			this.setDynamicJarClassLoader(dynamicJarClassLoader);
		}

		public DynamicJarClassLoader getDynamicJarClassLoader() {
			return dynamicJarClassLoader;
		}

		public void setDynamicJarClassLoader(
				DynamicJarClassLoader dynamicJarClassLoader) {
			this.dynamicJarClassLoader = dynamicJarClassLoader;
		}

		public long getEntryTime() {
			return entryTime;
		}

		public void setEntryTime(long entryTime) {
			this.entryTime = entryTime;
		}
	}
