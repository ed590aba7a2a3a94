/*
 * Concrete in-memory list that supplies the editing MusicList leaves open: setters for name, show
 * name, paths and radio id, plus add, set, remove and sort on the shared musicArray. Every add
 * path rejects null entries, and the bulk removals rely on that: they mark the slots to drop with
 * null, then compact the survivors forward in one pass. Invalid arguments are reported through
 * KwDebug.assertTrue and LogMgr.debug and answered with false, null or no change.
 */
package cn.zenrevik.hifi.bean;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.utils.KwDebug;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class MusicListMem extends MusicList {
	private static final long serialVersionUID = 7499310990158710198L;
	private static String TAG = "MusicListMem";
	public MusicListMem(ListType type) {
		super(type);
	}

	public MusicListMem(ListType type, String name) {
		super(type, name);
	}

	public void setName(String name) {
		if (name == null) {
			KwDebug.assertTrue(false);
			LogMgr.debug(TAG, "setName:null");
			return;
		}

		// Assigns only when the name differs; showName is left alone, so a name set here does not
		// change what getShowName returns.
		if (this.name == null || !this.name.equals(name)) {
			this.name = name;
		}
	}

	@Override
	public void setPicturePath(String picturePath) {
		// The comparison treats null as empty, but the value stored is the argument as given.
		String newPicturePath = (picturePath == null ? "" : picturePath);

		if (this.picturePath == null || !this.picturePath.equals(newPicturePath)) {
			this.picturePath = picturePath;
		}
	}

	@Override
	public void setListPath(String listPath) {
		KwDebug.assertTrue(listPath != null);
		String newListPath = (listPath == null ? "" : listPath);
		if (this.listPath == null || !this.listPath.equals(newListPath)) {
			this.listPath = listPath;
		}
	}

	public void setShowName(String showName) {
		String newShowName = (showName == null ? "" : showName);
		if (this.showName == null  || !this.showName.equals(newShowName)) {
			this.showName = showName;
		}
	}

	@Override
	public void setRadioId(long id) {
		this.radioId = id;
	}

	@Override
	public void MusicInfoBeModify(Music music) {
	}

	/**
	 * Replaces the entry at index and returns the previous one. A null music or an index outside
	 * 0..size()-1 is reported and returns null. Putting the same instance back is reported too,
	 * changes nothing and returns the existing entry.
	 */
	public Music set(int index, Music music) {
		Music ret;
		if (music != null && index >= 0 && index < musicArray.size()) {
			ret = musicArray.get(index);
			if (ret == music) {
				KwDebug.assertTrue(false);
			} else {
				ret = musicArray.set(index, music);
			}
		} else {
			KwDebug.assertTrue(false);
			LogMgr.debug(TAG, "set:error");
			ret = null;
		}
		return ret;
	}

	@Override
	public MusicListMem clone() {
		return (MusicListMem) super.clone();
	}

	public boolean add(Music music) {
		if (music == null) {
			KwDebug.assertTrue(false);
			LogMgr.debug(TAG, "add:null");
			return false;
		} else {
			musicArray.add(music);
			return true;
		}
	}

	public void add(int index, Music music) {
		// index may equal size(), which appends at the end.
		if (music == null || index < 0 || index > size()) {
			KwDebug.assertTrue(false);
			LogMgr.debug(TAG, "add:check error");
			return;
		} else {
			musicArray.add(index, music);
		}
	}

	public boolean addAll(List<Music> list) {
		if (list == null || list.isEmpty()) {
			KwDebug.assertTrue(false);
			LogMgr.debug(TAG, "addAll:check error");
			return false;
		}

		// Every element is checked before any is added, so a single null rejects the whole batch
		// and leaves the list unchanged.
		for (Music m : list) {
			if (m == null) {
				KwDebug.assertTrue(false);
				LogMgr.debug(TAG, "addAll:null");
				return false;
			}
		}
		musicArray.addAll(list);
		return true;
	}

	public boolean addAll(int index, Collection<Music> list) {
		// Same all-or-nothing null check as addAll(List); index may equal size() to append.
		if (list == null || list.isEmpty() || index < 0 || index > size()) {
			KwDebug.assertTrue(false);
			return false;
		}

		for (Music m : list) {
			if (m == null) {
				KwDebug.assertNotNull(m);
				LogMgr.debug(TAG, "addAll:null");
				return false;
			}
		}
		musicArray.addAll(index, list);
		return true;
	}

	public void clear() {
		musicArray.clear();
	}

	public Music remove(int index) {
		Music music = null;
		if (index < 0 || index >= size()) {
			KwDebug.assertTrue(false);
			LogMgr.debug(TAG, "remove:check error");
		} else {
			music = musicArray.remove(index);
		}
		return music;
	}

	public boolean remove(Music m) {
		boolean remove = false;
		if (m == null) {
			KwDebug.assertTrue(false);
			LogMgr.debug(TAG, "remove:check error");
		} else {
			remove = musicArray.remove(m);
		}
		return remove;
	}

	public boolean removeRange(int start, int end) {
		// end is exclusive: removeRange(2, 5) removes three entries through remove(2, 3); start ==
		// end gives a count of 0, which remove rejects.
		return remove(start, end - start);
	}

	public boolean remove(int index, int count) {
		boolean ret = true;
		// index + count may not exceed size(); with size 5, remove(3, 2) is allowed but remove(4,
		// 2) is rejected.
		if (index < 0 || count <= 0 || index + count > musicArray.size()) {
			ret = false;
			KwDebug.assertTrue(false);
			LogMgr.debug(TAG, "remove:check error");
		} else {
			musicArray.removeRangeEx(index, index + count);
		}
		return ret;
	}

	public boolean remove(Collection<Music> removeClist) {
		boolean ret = true;

		if (removeClist == null || removeClist.isEmpty()) {
			ret = false;
			KwDebug.assertNotNull(removeClist);
			LogMgr.debug(TAG, "remove:check error");
		} else {
			// HashSet lookups keep the marking pass linear; matching uses Music equals and
			// hashCode, so every equal entry is removed, not just the first.
			HashSet<Music> set = new HashSet<Music>(removeClist);
			for (int i = 0; i < musicArray.size(); ++i) {
				if (set.contains(musicArray.get(i))) {
					musicArray.set(i, null);
				}
			}

			// Survivors shift left in order and then the tail is cut; for example [a, b, c, d]
			// minus {b, d} is marked as [a, null, c, null], shifted to [a, c, c, null], then cut
			// at 2 to leave [a, c].
			int p = 0;
			for (int i = 0; i < musicArray.size(); ++i) {
				Music tmp = musicArray.get(i);
				if (tmp != null) {
					musicArray.set(p, tmp);
					++p;
				}
			}
			musicArray.removeRangeEx(p, musicArray.size());
		}

		return ret;
	}

	public boolean removeByPosition(Collection<Integer> positions) {
		boolean ret = true;
		if (positions == null || positions.isEmpty()) {
			ret = false;
			KwDebug.assertTrue(false);
			LogMgr.debug(TAG, "removeByPosition:check error");
		} else {
			for (int pos : positions) {
				// Positions refer to the list before removal because slots are only nulled here;
				// duplicate positions are harmless, and out-of-range ones are reported and
				// skipped.
				if (pos >= 0 && pos < musicArray.size()) {
					musicArray.set(pos, null);
				} else {
					KwDebug.assertTrue(false);
					LogMgr.debug(TAG, "removeByPosition:越界");
				}
			}

			// Same compaction as remove(Collection).
			int p = 0;
			for (int i = 0; i < musicArray.size(); ++i) {
				Music tmp = musicArray.get(i);
				if (tmp != null) {
					musicArray.set(p, tmp);
					++p;
				}
			}
			musicArray.removeRangeEx(p, musicArray.size());
		}
		return ret;
	}

	public void sort(Comparator<Music> comp) {
		// Sorts in place; Collections.sort is stable, so entries that compare equal keep their
		// order.
		Collections.sort(musicArray, comp);
	}
}
