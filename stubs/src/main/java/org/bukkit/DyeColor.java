// Stand-in for Bukkit's DyeColor.
package org.bukkit;

public enum DyeColor {
	/**
	 * Only BLUE exists here, unlike Bukkit's full dye set.
	 */
	BLUE(4);

	private final byte dyeData;
	DyeColor(int dyeData) { this.dyeData = (byte) dyeData; }
	public byte getDyeData() { return dyeData; }
}
