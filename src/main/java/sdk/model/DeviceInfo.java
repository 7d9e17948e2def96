/*
 * Holds a device description as nine nullable fields plus a forced flag, with accessors, a
 * readable dump, value equality and a field-by-field diff. hasData, toString, equals and hashCode
 * all treat a null field as absent. hasData, equals and hashCode ignore forced. diff compares two
 * descriptions and returns a new one that carries the second one's value wherever the two differ,
 * leaving matching fields null.
 */
package sdk.model;

import app.model.RfInterfaceSet;
import app.model.SecurityCategory;
import lc.message.LcPlatform;
import lc.message.LcPushService;

public class DeviceInfo {

    /**
     * All nine descriptive fields start null; securityCategory gets the same default implicitly.
     */
    public String phoneVendor = null;
    public String phoneModel = null;
    public String phoneOsVersion = null;
    public String sdkVersion = null;
    public LcPushService pushType = null;
    public String pushToken = null;
    public RfInterfaceSet interfaces = null;
    public LcPlatform phoneOsType = null;
    public SecurityCategory securityCategory;
    /**
     * Left out of hasData, equals and hashCode; only toString and its own accessors read it.
     */
    public boolean forced = false;

    /**
     * Leaves every field null and forced false, which is the blank result that diff fills in.
     */
    public DeviceInfo(){}

    public DeviceInfo(String phoneVendor, String phoneModel, String phoneOsVersion, String sdkVersion, LcPushService pushType, String pushToken, RfInterfaceSet interfaces, LcPlatform phoneOsType, SecurityCategory securityCategory) {
        this.phoneVendor = phoneVendor;
        this.phoneModel = phoneModel;
        this.phoneOsVersion = phoneOsVersion;
        this.sdkVersion = sdkVersion;
        this.pushType = pushType;
        this.pushToken = pushToken;
        this.interfaces = interfaces;
        this.phoneOsType = phoneOsType;
        this.securityCategory = securityCategory;
        forced = false;
    }


    public LcPlatform getPhoneOsType() {
        return this.phoneOsType;
    }

    public void setPhoneOsVersion(String phoneOsVersion) {
        this.phoneOsVersion = phoneOsVersion;
    }

    public String getPhoneModel() {
        return this.phoneModel;
    }

    public String getPhoneOsVersion() {
        return this.phoneOsVersion;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getPhoneVendor() {
        return this.phoneVendor;
    }

    public void setPhoneVendor(String phoneVendor) {
        this.phoneVendor = phoneVendor;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getPushToken() {
        return this.pushToken;
    }

    public LcPushService getPushType() {
        return this.pushType;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public SecurityCategory getSecurityCategory() {
        return securityCategory;
    }

    public void setInterfaces(RfInterfaceSet interfaceSet) {
        this.interfaces = interfaceSet;
    }

    public void setSecurityCategory(SecurityCategory securityCategory) {
        this.securityCategory = securityCategory;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneOsType(LcPlatform phoneOsType) {
        this.phoneOsType = phoneOsType;
    }

    public void setPushType(LcPushService pushType) {
        this.pushType = pushType;
    }

    public void setForced(boolean f) {
        this.forced = f;
    }

    public boolean isForced() {
        return forced;
    }

    /**
     * Appends each non-null field as " -> Label: value", then always appends forced. For example,
     * vendor X alone gives "SDK Device Info with data: -> Phone Vendor: X -> forced: false".
     */
    public String toString() {
        if(this.hasData()) {
            String text = "SDK Device Info with data:";
            if(this.phoneVendor != null) {
                text = text + " -> Phone Vendor: " + this.phoneVendor;
            }

            if(this.phoneModel != null) {
                text = text + " -> Phone Model: " + this.phoneModel;
            }

            if(this.phoneOsVersion != null) {
                text = text + " -> Phone OS Version: " + this.phoneOsVersion;
            }

            if(this.sdkVersion != null) {
                text = text + " -> SDK Version: " + this.sdkVersion;
            }

            if(this.pushType != null) {
                text = text + " -> Push Type: " + this.pushType;
            }

            if(this.pushToken != null) {
                text = text + " -> Push Token: " + this.pushToken;
            }

            if(this.interfaces != null) {
                text = text + " -> Interfaces: " + this.interfaces.toString();
            }

            if(this.phoneOsType != null) {
                text = text + " -> Phone OS Type: " + this.phoneOsType.toString();
            }

            if(this.securityCategory != null) {
                text = text + " -> Security Category " + this.securityCategory.toString();
            }

            text = text + " -> forced: " + forced;
            return text;
        } else {
            return "SDK Device Info without data";
        }
    }

    public RfInterfaceSet getInterfaces() {
        return this.interfaces;
    }


    /**
     * Turns true as soon as any of the nine fields is non-null, and every check still runs. forced
     * is ignored, so a fresh instance with forced set still reports no data.
     */
    public boolean hasData() {
        boolean hasData = false;
        if(this.sdkVersion != null) {
            hasData = true;
        }

        if(this.phoneVendor != null) {
            hasData = true;
        }

        if(this.phoneModel != null) {
            hasData = true;
        }

        if(this.phoneOsVersion != null) {
            hasData = true;
        }

        if(this.pushType != null) {
            hasData = true;
        }

        if(this.pushToken != null) {
            hasData = true;
        }

        if(this.interfaces != null) {
            hasData = true;
        }

        if(this.phoneOsType != null) {
            hasData = true;
        }

        if(this.securityCategory != null) {
            hasData = true;
        }

        return hasData;
    }

    /**
     * Every field of primary must be non-null, because each comparison calls equals on primary's
     * value; a null in second just counts as different. If primary's vendor is A and second's is
     * B, the result holds B there and null wherever the two match.
     */
    public static DeviceInfo diff(DeviceInfo primary, DeviceInfo second) {
        DeviceInfo diff = new DeviceInfo();
        // The result is filled only through setters, so unchanged fields keep the null from the
        // empty constructor.
        if(!primary.getPhoneVendor().equals(second.getPhoneVendor())) {
            diff.setPhoneVendor(second.getPhoneVendor());
        }

        if(!primary.getPhoneModel().equals(second.getPhoneModel())) {
            diff.setPhoneModel(second.getPhoneModel());
        }

        if(!primary.getPhoneOsVersion().equals(second.getPhoneOsVersion())) {
            diff.setPhoneOsVersion(second.getPhoneOsVersion());
        }

        if(!primary.getSdkVersion().equals(second.getSdkVersion())) {
            diff.setSdkVersion(second.getSdkVersion());
        }

        if(!primary.getPushType().equals(second.getPushType())) {
            diff.setPushType(second.getPushType());
        }

        if(!primary.getPushToken().equals(second.getPushToken())) {
            diff.setPushToken(second.getPushToken());
        }

        if(!primary.getInterfaces().equals(second.getInterfaces())) {
            diff.setInterfaces(second.getInterfaces());
        }

        if(!primary.getPhoneOsType().equals(second.getPhoneOsType())) {
            diff.setPhoneOsType(second.getPhoneOsType());
        }

        if(!primary.getSecurityCategory().equals(second.getSecurityCategory())) {
            diff.setSecurityCategory(second.getSecurityCategory());
        }

        return diff;
    }

    /**
     * Requires exactly the same class, so a subclass instance never equals a DeviceInfo. Each of
     * the nine fields must be null in both or equal, checked in turn with an early false, and
     * sdkVersion decides last.
     */
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(other != null && this.getClass() == other.getClass()) {
            DeviceInfo that = (DeviceInfo)other;
            if(this.phoneVendor != null) {
                if(!this.phoneVendor.equals(that.phoneVendor)) {
                    return false;
                }
            } else if(that.phoneVendor != null) {
                return false;
            }

            if(this.phoneModel != null) {
                if(!this.phoneModel.equals(that.phoneModel)) {
                    return false;
                }
            } else if(that.phoneModel != null) {
                return false;
            }

            if(this.phoneOsVersion != null) {
                if(!this.phoneOsVersion.equals(that.phoneOsVersion)) {
                    return false;
                }
            } else if(that.phoneOsVersion != null) {
                return false;
            }

            if(this.interfaces != null) {
                if(!this.interfaces.equals(that.interfaces)) {
                    return false;
                }
            } else if(that.interfaces != null) {
                return false;
            }

            if(this.pushType != null) {
                if(!this.pushType.equals(that.pushType)) {
                    return false;
                }
            } else if(that.pushType != null) {
                return false;
            }

            if(this.pushToken != null) {
                if(!this.pushToken.equals(that.pushToken)) {
                    return false;
                }
            } else if(that.pushToken != null) {
                return false;
            }

            if(this.phoneOsType != null) {
                if(!this.phoneOsType.equals(that.phoneOsType)) {
                    return false;
                }
            } else if(that.phoneOsType != null) {
                return false;
            }

            if(this.securityCategory != null) {
                if(!this.securityCategory.equals(that.securityCategory)) {
                    return false;
                }
            } else if(that.securityCategory != null) {
                return false;
            }

            return this.sdkVersion != null?this.sdkVersion.equals(that.sdkVersion):that.sdkVersion == null;
        } else {
            return false;
        }
    }

    /**
     * Uses the same nine fields that equals compares, so equal infos hash equally. It starts at
     * 527 plus the vendor hash, then sets hash = 31 * hash + fieldHash for each later field, with
     * null adding 0 and overflow wrapping. With only the vendor set, with hash h, the result is
     * (527 + h) * 31^8 wrapped to int.
     */
    public int hashCode() {
        int hash = 527 + (this.phoneVendor != null?this.phoneVendor.hashCode():0);
        hash = 31 * hash + (this.phoneModel != null?this.phoneModel.hashCode():0);
        hash = 31 * hash + (this.phoneOsVersion != null?this.phoneOsVersion.hashCode():0);
        hash = 31 * hash + (this.sdkVersion != null?this.sdkVersion.hashCode():0);
        hash = 31 * hash + (this.pushType != null?this.pushType.hashCode():0);
        hash = 31 * hash + (this.pushToken != null?this.pushToken.hashCode():0);
        hash = 31 * hash + (this.interfaces != null?this.interfaces.hashCode():0);
        hash = 31 * hash + (this.phoneOsType != null?this.phoneOsType.hashCode():0);
        hash = 31 * hash + (this.securityCategory != null?this.securityCategory.hashCode():0);
        return hash;
    }
}
