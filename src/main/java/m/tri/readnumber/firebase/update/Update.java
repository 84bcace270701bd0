package m.tri.readnumber.firebase.update;

// the app's update record: newest version, whether it is mandatory (force 1), where the APK is
public class Update {
    private final String version;
    private final int force;
    private final String link;

    public Update(String version, int force, String link) {
        this.version = version;
        this.force = force;
        this.link = link;
    }

    public String getVersion() {
        return version;
    }

    public int getForce() {
        return force;
    }

    public String getLink() {
        return link;
    }

    /**
     * Compare dotted version numbers ("3.6.10" is newer than "3.6.9")
     */
    public boolean isNewerThan(String current) {
        // Missing parts count as 0, so "3.6" equals "3.6.0" and is not newer. Parts compare as
        // numbers: "3.10" beats "3.9". Equal versions give false.
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
