/*
 * Plain holder for one drawer row: title and icon resource ids and a header flag. The two-argument
 * constructor makes a non-header item.
 */
package readnumber.app;

public class DrawerMenuItem {
	
	public DrawerMenuItem(int titleRes, int iconRes, boolean isHeader, int tag) {
		this.titleRes = titleRes;
		this.iconRes = iconRes;
		this.isHeader = isHeader;
	}

	public DrawerMenuItem(int titleRes, int iconRes, boolean isHeader) {
		this(titleRes, iconRes, isHeader, 0);
	}

	public DrawerMenuItem(int titleRes, int iconRes) {
		this(titleRes, iconRes, false);
	}

	public int titleRes;
	public int iconRes;
	public boolean isHeader;

}
