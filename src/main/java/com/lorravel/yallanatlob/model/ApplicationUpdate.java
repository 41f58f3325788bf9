/*
 * Holds update and slide data that Gson reads from the JSON keys named in each annotation, with
 * separate version, notes and policy fields for the iOS keys and the plain keys. There is no
 * constructor or setter, so fields are filled only by deserialization. The getters expose only the
 * plain (non-iOS) version, policy and notes. equals, hashCode and toString each cover all ten
 * fields.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class ApplicationUpdate {
    @SerializedName("iOSLatestVersion")
    private int iOSLatestVersion;
    @SerializedName("iOSUpdateNotes")
    private String iOSUpdateNotes;
    @SerializedName("iOSUpdateNotesAr")
    private String iOSUpdateNotesAr;
    @SerializedName("iOSUpdatePolicy")
    private String iOSUpdatePolicy;
    @SerializedName("IsGroceryAvailable")
    private boolean isGroceryAvailable;
    @SerializedName("LatestVersion")
    private int latestVersion;
    /**
     * Typed as List<Object>, so Gson builds generic maps and lists for each slide instead of a
     * model class; equals and hashCode rely on those collections' own equality.
     */
    @SerializedName("Slides")
    private List<Object> slides;
    @SerializedName("UpdateNotes")
    private String updateNotes;
    @SerializedName("UpdateNotesAr")
    private String updateNotesAr;
    @SerializedName("UpdatePolicy")
    private String updatePolicy;

    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ApplicationUpdate) {
                ApplicationUpdate applicationUpdate = (ApplicationUpdate) o;
                if (this.iOSLatestVersion == applicationUpdate.iOSLatestVersion && Objects.equals(this.iOSUpdateNotes, applicationUpdate.iOSUpdateNotes) && Objects.equals(this.iOSUpdateNotesAr, applicationUpdate.iOSUpdateNotesAr) && Objects.equals(this.iOSUpdatePolicy, applicationUpdate.iOSUpdatePolicy) && this.isGroceryAvailable == applicationUpdate.isGroceryAvailable && this.latestVersion == applicationUpdate.latestVersion && Objects.equals(this.slides, applicationUpdate.slides) && Objects.equals(this.updateNotes, applicationUpdate.updateNotes) && Objects.equals(this.updateNotesAr, applicationUpdate.updateNotesAr) && Objects.equals(this.updatePolicy, applicationUpdate.updatePolicy)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds each field into a running total multiplied by 31, in the same order as equals. Null
     * strings and lists add 0, the boolean adds 1 or 0, and int overflow simply wraps. For
     * example, iOSLatestVersion 1 with every other field null, false or 0 yields 31 to the ninth
     * power, wrapped to int.
     */
    public final int hashCode() {
        int i = this.iOSLatestVersion * 31;
        String str = this.iOSUpdateNotes;
        int i2 = 0;
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.iOSUpdateNotesAr;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.iOSUpdatePolicy;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        boolean z = this.isGroceryAvailable;
        int withVersion = (((hashCode3 + (z ? 1 : 0)) * 31) + this.latestVersion) * 31;
        List<Object> list = this.slides;
        int hashCode4 = (withVersion + (list != null ? list.hashCode() : 0)) * 31;
        String str4 = this.updateNotes;
        int hashCode5 = (hashCode4 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.updateNotesAr;
        int hashCode6 = (hashCode5 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.updatePolicy;
        if (str6 != null) {
            i2 = str6.hashCode();
        }
        return hashCode6 + i2;
    }

    public final String toString() {
        return "ApplicationUpdate(iOSLatestVersion=" + this.iOSLatestVersion + ", iOSUpdateNotes=" + this.iOSUpdateNotes + ", iOSUpdateNotesAr=" + this.iOSUpdateNotesAr + ", iOSUpdatePolicy=" + this.iOSUpdatePolicy + ", isGroceryAvailable=" + this.isGroceryAvailable + ", latestVersion=" + this.latestVersion + ", slides=" + this.slides + ", updateNotes=" + this.updateNotes + ", updateNotesAr=" + this.updateNotesAr + ", updatePolicy=" + this.updatePolicy + ")";
    }

    public final int getLatestVersion() {
        return this.latestVersion;
    }

    public final String getUpdatePolicy() {
        return this.updatePolicy;
    }

    /**
     * Returns updateNotes only when appLanguage equals "en" exactly; any other value, including
     * null or "EN", returns updateNotesAr.
     */
    public final String getUpdateNotes(String appLanguage) {
        return Objects.equals(appLanguage, "en") ? this.updateNotes : this.updateNotesAr;
    }
}
