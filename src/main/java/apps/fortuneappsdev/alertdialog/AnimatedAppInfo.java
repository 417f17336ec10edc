package apps.fortuneappsdev.alertdialog;

/**
 * One app shown in the exit dialog: its name, its icon and the package its store page is opened
 * for.
 */
public class AnimatedAppInfo {
	private final String name;
	private final int iconResource;
	private final String packageName;

	public AnimatedAppInfo(String name, int iconResource, String packageName) {
		this.name = name;
		this.iconResource = iconResource;
		this.packageName = packageName;
	}

	public String getName() {
		return name;
	}

	public int getIconResource() {
		return iconResource;
	}

	public String getPackageName() {
		return packageName;
	}
}
