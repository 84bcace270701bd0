package readnumber.app;

public class MenuItem2 {
	
	public MenuItem2(int titleRes, int iconRes, boolean isHeader, int tag) {
		this.titleRes = titleRes;
		this.iconRes = iconRes;
		this.isHeader = isHeader;
	}

	public MenuItem2(int titleRes, int iconRes, boolean isHeader) {
		this(titleRes, iconRes, isHeader, 0);
	}

	public MenuItem2(int titleRes, int iconRes) {
		this(titleRes, iconRes, false);
	}

	public int titleRes;
	public int iconRes;
	public boolean isHeader;

}
