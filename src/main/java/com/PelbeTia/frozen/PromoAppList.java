/*
 * Chooses apps to promote from four parallel resource arrays (package, name, description, banner)
 * that share one index. filterAvailable fills availableIndexes and count from installed-package
 * checks. select and pickNext then copy the entry at a position in that list into the public
 * fields. Call filterAvailable before select, and call recycle when done; after that the arrays
 * cannot be read.
 */
package com.PelbeTia.frozen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public final class PromoAppList {
	private Context context;
	public int count;
	TypedArray packageNames;
	TypedArray appNames;
	TypedArray descriptions;
	TypedArray banners;
	/**
	 * Positions in this list map to indexes into the four resource arrays.
	 */
	ArrayList availableIndexes;
	public String packageName;
	public String appName;
	public String description;
	public Drawable banner;
	String promotedPackage;
	private int selected;

	public PromoAppList(Context context) {
		availableIndexes = new ArrayList();
		this.context = context;
		packageNames = context.getResources().obtainTypedArray(
				R.array.SDappPackage);
		appNames = context.getResources().obtainTypedArray(R.array.SDappName);
		descriptions = context.getResources().obtainTypedArray(
				R.array.SDappDescription);
		banners = context.getResources().obtainTypedArray(R.array.banner);
	}

	/**
	 * A package counts as installed when the package manager finds it; the not-found exception
	 * gives false.
	 */
	private static boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public final void filterAvailable() {
		int i = 0;
		promotedPackage = context.getResources().getString(R.string.promoteApp);
		boolean promotedInstalled = isPackageInstalled(promotedPackage, context);
		// If the app named by promoteApp is not installed, only its own entries are offered;
		// otherwise every listed package not yet installed is offered.
		if (!promotedInstalled) {
			for (int i2 = 0; i2 < packageNames.length(); i2++) {
				if (packageNames.getString(i2).equals(promotedPackage)) {
					availableIndexes.add(Integer.valueOf(i2));
				}
			}
		} else {
			while (i < packageNames.length()) {
				if (!isPackageInstalled(packageNames.getString(i), context)) {
					availableIndexes.add(Integer.valueOf(i));
				}
				i++;
			}
		}
		count = availableIndexes.size();
	}

	public final void select(int index) {
		selected = index;
		// index is a position in availableIndexes, e.g. with entries [1, 3], select(1) reads
		// resource entry 3; selected keeps the position for pickNext.
		index = ((Integer) availableIndexes.get(index)).intValue();
		packageName = packageNames.getString(index);
		appName = appNames.getString(index);
		description = descriptions.getString(index);
		banner = banners.getDrawable(index);
	}

	/**
	 * Selects the app after the selected one, back to the first after the last; nothing when
	 * count is 0.
	 */
	public final void pickNext() {
		if (count > 0) {
			select((selected + 1) % count);
		}
	}

	public final void recycle() {
		packageNames.recycle();
		appNames.recycle();
		descriptions.recycle();
		banners.recycle();
	}
}
