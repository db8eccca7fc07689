// Stand-in for the Qiku (360 OS) id manager that the OAID library repackages: a device vendor's
// system id service, absent here, so it reports unsupported and no id.
package repeackage.com.qiku.id;

public class QikuIdmanager {
    public boolean isSupported() {
        return false;
    }

    public String getOAID() {
        return null;
    }
}
