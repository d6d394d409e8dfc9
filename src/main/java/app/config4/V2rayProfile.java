/*
 * Holds a profile whose only own field is the v2ray string and writes it as a JSON object with
 * that single key.
 */
package app.config4;

import app.config3.Category;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.config5.Auth;
import com.google.gson.JsonObject;

public final class V2rayProfile extends ProfileConfig {
   private String v2ray;

   public V2rayProfile(int id, String userId, int version, String name, String description, String status, int priority, String v2ray, Auth auth, String mode, String createdAt, String updatedAt, Category category) {
      super(id, userId, version, name, description, status, priority, auth, mode, createdAt, updatedAt, category);
      this.v2ray = v2ray;
   }

   // Applies the default value of the mode argument when flagged in defaultsMask.
   public V2rayProfile(int id, String userId, int version, String name, String description, String status, int priority, String v2ray, Auth auth, String mode, String createdAt, String updatedAt, Category category, int defaultsMask, DefaultConstructorMarker marker) {
      // Unlike the other profiles here, only mode can be defaulted, and id and version pass
      // through unchanged. Because v2ray is parameter 7 and auth is 8, mode is at index 9, so bit
      // 512 selects "V2RAY".
      this(id, userId, version, name, description, status, priority, v2ray, auth, (defaultsMask & 512) != 0 ? "V2RAY" : mode, createdAt, updatedAt, category);
   }

   @Override
   public JsonObject createJson() {
      // Because this starts from an empty object, the output is just {"v2ray": value}, and a null
      // value is written as JSON null.
      JsonObject json = new JsonObject();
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
