/*
 * Tracks which card reader entry modes are active, starting from a set supplied by the caller. It
 * keeps a copy of that starting set so that reset can restore it. Fallback removes both chip
 * modes, and they stay removed until reset.
 */
package com.fenterio.terminal.roam;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class CardReaderModes {
	
	private boolean fallback;
	
	private Set<RuaCardReaderMode> modes;

	private Set<RuaCardReaderMode> defaultModes;
	
	public CardReaderModes(Set<RuaCardReaderMode> modes) {
		// The caller's set is stored as given, not copied, so removals also change it, and it must
		// support remove. Reset detaches from it by swapping in a fresh copy.
		this.modes = modes;
		defaultModes = new HashSet<RuaCardReaderMode>(modes);
	}
	
	public Set<RuaCardReaderMode> getModes() {
		// The view wraps the set object current at the time of the call. After reset or setOnly
		// replaces that object, an earlier view no longer shows later changes.
		return Collections.unmodifiableSet(modes);
	}
	
	public void inFallback() {
		fallback = true;
		
		removeMode(RuaCardReaderMode.CHIP);
		removeMode(RuaCardReaderMode.CHIP_CONTACTLESS);
	}
	
	public boolean isDefault() {
		return modes.contains(RuaCardReaderMode.CHIP) &&
			   modes.contains(RuaCardReaderMode.MSR) &&
			   ((modes.contains(RuaCardReaderMode.CONTACTLESS) || modes.contains(RuaCardReaderMode.CHIP_CONTACTLESS)));
	}
	
	public boolean isEmpty() {
		return modes.isEmpty();
	}

	public boolean isFallback() {
		return fallback;
	}
	
	public boolean isIncluded(RuaCardReaderMode value) {
		return modes.contains(value);
	}
	
	public boolean isOnly(RuaCardReaderMode testMode) {
		return modes.equals(new HashSet<RuaCardReaderMode>(Collections.singletonList(testMode)));
	}
	
	public boolean isOnly(Set<RuaCardReaderMode> testModes) {
		return modes.equals(new HashSet<RuaCardReaderMode>(testModes));
	}
	
	public void removeMode(RuaCardReaderMode value) {
		modes.remove(value);
	}
	
	public void reset() {
		modes = new HashSet<RuaCardReaderMode>(defaultModes);
		
		fallback = false;
	}

	public void setOnly(RuaCardReaderMode contactless) {
		modes = new HashSet<RuaCardReaderMode>(EnumSet.of(contactless));
	}
}
