/*
 * Carries the tunnel's start parameters (profile, key, address, protocol, DNS, MTU, timeout, mode
 * and flags) as a Parcelable. Fields are written and read in one fixed order, strings first and
 * then ints. Any new field must go at the same position in both writeToParcel and
 * createFromParcel.
 */
package romz.dev.vpn.core.tunnelutils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What TunnelVpnService needs to start the tunnel engine, handed to it as an intent extra.
 */
public class TunnelVpnSettings implements Parcelable {

    public static final Creator<TunnelVpnSettings> CREATOR = new Creator<TunnelVpnSettings>() {
        @Override
        public TunnelVpnSettings createFromParcel(Parcel in) {
            // The reads must mirror writeToParcel exactly, because reading out of order shifts
            // every later field.
            TunnelVpnSettings settings = new TunnelVpnSettings();
            settings.profile = in.readString();
            settings.key = in.readString();
            settings.address = in.readString();
            settings.protocol = in.readString();
            settings.dns = in.readString();
            settings.mtu = in.readInt();
            settings.timeout = in.readInt();
            settings.mode = in.readInt();
            settings.flags = in.readInt();
            return settings;
        }

        @Override
        public TunnelVpnSettings[] newArray(int size) {
            return new TunnelVpnSettings[size];
        }
    };

    public String profile;
    public String key;
    public String address;
    public String protocol;
    public String dns;
    public int mtu;
    public int timeout;
    public int mode;
    public int flags;

    public TunnelVpnSettings() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(profile);
        out.writeString(key);
        out.writeString(address);
        out.writeString(protocol);
        out.writeString(dns);
        out.writeInt(mtu);
        out.writeInt(timeout);
        out.writeInt(mode);
        // this.flags is the field, because the parameter named flags shadows it here.
        out.writeInt(this.flags);
    }
}
