/*
 * Holds two application-wide sets of WiFiSetting, each a hand-written Set backed by an ArrayList
 * in insertion order. The two sets have identical code. Membership has two meanings: contains
 * matches by SSID, ignoring case, while add and remove test with the list's equals. The bulk
 * operations pass straight to the list, so addAll does not skip entries that are already present.
 */
package com.zenvetia.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class Global 
{
	/**
	 * Static, so every caller in the process shares the same contents.
	 */
	public static Set<WiFiSetting> WiFiSettings = new Set<WiFiSetting>()
	{
		 private ArrayList<WiFiSetting> members = new ArrayList<WiFiSetting>();

		@Override
		public int size() {
			return members.size();
		}

		@Override
		public boolean isEmpty() {
			return members.size() == 0;
		}

		@Override
		public boolean contains(Object object) {

			// Any argument that is not a WiFiSetting gives false. Members with a null SSID are
			// skipped, and a target whose SSID is null matches nothing.
			if (object instanceof WiFiSetting)
			{
				WiFiSetting target = (WiFiSetting)object;

				for(int i=0; i<this.members.size(); i++)
				{
					final String ssid = this.members.get(i).SSID;

					if(ssid != null && ssid.equalsIgnoreCase(target.SSID))
						return true;
				}
			}
			return false;
		}

		@Override
		public Iterator<WiFiSetting> iterator() {
			// The list iterator works on the backing list itself, so removing through it changes
			// the set.
			return this.members.listIterator();
		}

		@Override
		public Object[] toArray() {
			return this.members.toArray();
		}

		@Override
		public <T> T[] toArray(T[] array) {
			return this.members.toArray(array);
		}

		@Override
		public boolean add(WiFiSetting setting) {

			// Duplicates are judged by equals, not by SSID, so two settings that differ only in
			// how their SSID is cased can both be stored.
			if(this.members.contains(setting))
				return false;
			else 
			{
				this.members.add(setting);
				return true;
			}
		}

		// Removes the entry that equals the argument, whatever its SSID.
		@Override
		public boolean remove(Object object) {

			if (object instanceof WiFiSetting)
			{
				WiFiSetting target = (WiFiSetting)object;

				if(!this.members.contains(object))
					return false;
				else 
				{
					return members.remove(target);
				}
			}
			return false;
		}

		@Override
		public boolean containsAll(Collection<?> collection) {
			return members.containsAll(collection);
		}

		@Override
		public boolean addAll(Collection<? extends WiFiSetting> collection) {
			// Adds every element with no duplicate check, unlike add.
			return members.addAll(collection);
		}

		@Override
		public boolean retainAll(Collection<?> collection) {
			return members.retainAll(collection);
		}

		@Override
		public boolean removeAll(Collection<?> collection) {
			return members.removeAll(collection);
		}

		@Override
		public void clear() {
			members.clear();
		}
	};

	/**
	 * Shared static set with the same rules as WiFiSettings but separate contents.
	 */
	public static Set<WiFiSetting> WiFiAPSettings = new Set<WiFiSetting>()
	{
		 private ArrayList<WiFiSetting> members = new ArrayList<WiFiSetting>();

		@Override
		public int size() {
			return members.size();
		}

		@Override
		public boolean isEmpty() {
			return members.size() == 0;
		}

		@Override
		public boolean contains(Object object) {

			// Arguments that are not WiFiSetting give false, and SSIDs are compared without regard
			// to case.
			if (object instanceof WiFiSetting)
			{
				WiFiSetting target = (WiFiSetting)object;

				for(int i=0; i<this.members.size(); i++)
				{
					final String ssid = this.members.get(i).SSID;

					if(ssid != null && ssid.equalsIgnoreCase(target.SSID))
						return true;
				}
			}
			return false;
		}

		@Override
		public Iterator<WiFiSetting> iterator() {
			return this.members.listIterator();
		}

		@Override
		public Object[] toArray() {
			return this.members.toArray();
		}

		@Override
		public <T> T[] toArray(T[] array) {
			return this.members.toArray(array);
		}

		@Override
		public boolean add(WiFiSetting setting) {

			// Rejects only entries equal to an existing member; a new object with a known SSID is
			// still added.
			if(this.members.contains(setting))
				return false;
			else 
			{
				this.members.add(setting);
				return true;
			}
		}

		@Override
		public boolean remove(Object object) {

			// The lookup uses the list's equals, so a setting that only shares an SSID is not
			// removed, and any argument that is not a WiFiSetting gives false.
			if (object instanceof WiFiSetting)
			{
				WiFiSetting target = (WiFiSetting)object;

				if(!this.members.contains(object))
					return false;
				else 
				{
					return members.remove(target);
				}
			}
			return false;
		}

		@Override
		public boolean containsAll(Collection<?> collection) {
			return members.containsAll(collection);
		}

		@Override
		public boolean addAll(Collection<? extends WiFiSetting> collection) {
			// Passes straight to the list, so repeated entries may be stored.
			return members.addAll(collection);
		}

		@Override
		public boolean retainAll(Collection<?> collection) {
			return members.retainAll(collection);
		}

		@Override
		public boolean removeAll(Collection<?> collection) {
			return members.removeAll(collection);
		}

		@Override
		public void clear() {
			members.clear();
		}
	};
}
