/*
 * Loads a word list from the sensitive.txt asset, one word per line, and builds a character trie
 * from it. Each node is an ArrayMap keyed by Character for its children, plus an "isEnd" String
 * key holding "0" or "1". initSensitive returns the root; if reading fails it returns an empty map
 * instead.
 */
package com.app.library;

import android.content.Context;
import android.util.ArrayMap;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SensitiveIniter {
		/**
		 * Root of the trie, replaced on each initSensitive call; the root itself has no "isEnd"
		 * entry.
		 */
		@SuppressWarnings("rawtypes")
		public ArrayMap sensitiveMap;
 
		
		/** 
		 * 敏感词库加载 
		 */
		@SuppressWarnings("rawtypes")
		public ArrayMap initSensitive(Context context) {
			try {
				Set<String> masks= readSensitiveAssets(context);
			    addSensitiveToMap(masks);
				
			} catch (Exception e) {
				e.printStackTrace();
				// Callers still receive a non-null, empty trie when the asset cannot be read.
				sensitiveMap=new ArrayMap();
			}
			return sensitiveMap;
			 
		}
 
		// Builds a character trie; each node carries an "isEnd" flag marking the end of a word
		@SuppressWarnings({ "rawtypes", "unchecked" })
		private void addSensitiveToMap(Set<String> masks) {
			sensitiveMap=new ArrayMap(masks.size());
			ArrayMap nowMap;
			ArrayMap<String, String> newWordMap;
			Iterator<String> iterator = masks.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				nowMap =sensitiveMap;  
				for (int i = 0; i < key.length(); i++) {
					char keyChar = key.charAt(i);
					// Children are looked up by boxed Character, so they never collide with the
					// String key "isEnd" in the same node.
					Object wordMap = nowMap.get(keyChar);
					
				   if (wordMap != null) {
						nowMap = (ArrayMap) wordMap;
					} else {
						newWordMap = new ArrayMap<String, String>();
						newWordMap.put("isEnd", "0");
						nowMap.put(keyChar, newWordMap);
						nowMap = newWordMap;
					}
				   
					if (i == key.length() - 1) {
						// For example, "ab" then "abc" gives a(isEnd 0) → b(1) → c(1). A longer
						// word never resets an existing "1", and an empty line adds nothing.
						nowMap.put("isEnd", "1");
					}
				
				}
		 
			}
			
		}
 
		private Set<String> readSensitiveAssets(Context context) throws Exception {
			Set<String> sensitiveSet = null;
			InputStreamReader read = null;
			try {
				read =  new InputStreamReader(context.getAssets().open("sensitive.txt"));
				String txt = null;
				sensitiveSet = new HashSet<String>();
				BufferedReader bufferedReader = new BufferedReader(read);
				while((txt = bufferedReader.readLine()) != null){
					// The Set drops duplicate lines, while blank lines become an empty string.
					sensitiveSet.add(txt);
				}
 
 
			}  catch(Exception e) {
				// Rethrown so initSensitive falls back to an empty map; the finally block still
				// closes the reader.
				throw e;
			} finally{
				if (read != null) {
					try {
						read.close();
					} catch (Exception e2) {
						// the words are already read
					}
				}
			
			}
			return sensitiveSet;
		}
	}
