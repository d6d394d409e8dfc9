package app.config4;

import app.config3.Category;
import kotlin.jvm.internal.DefaultConstructorMarker;
import config.AuthConfig;
import json.ReportWebFragment;

/**
 * Profile that holds the v2ray configuration as a single string.
 */
public final class V2rayProfile extends ProfileConfig {
   private String v2ray;

   public V2rayProfile(int id, String userId, int version, String name, String description, String status, int priority, String v2ray, AuthConfig auth, String mode, String createdAt, String updatedAt, Category category) {
      super(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category);
      this.v2ray = v2ray;
   }

   // Applies the default value of the mode argument when flagged in defaultsMask.
   public V2rayProfile(int id, String userId, int version, String name, String description, String status, int priority, String v2ray, AuthConfig auth, String mode, String createdAt, String updatedAt, Category category, int defaultsMask, DefaultConstructorMarker marker) {
      // v2ray is parameter index 7 here, so mode is the tenth parameter and bit 512 marks it.
      if((defaultsMask & 512) != 0) {
         mode = "V2RAY";
      }

      this(id, userId, version, name, description, status, priority, v2ray, auth, mode, createdAt, updatedAt, category);
   }

   @Override
   public ReportWebFragment createJson() {
      // The JSON holds only the "v2ray" string, with none of the common profile fields.
      ReportWebFragment json = new ReportWebFragment();
      json.addProperty("v2ray", this.v2ray);
      return json;
   }

   public final String getV2ray() {
      return this.v2ray;
   }

   public final void setV2ray(String v2ray) {
      this.v2ray = v2ray;
   }
}
