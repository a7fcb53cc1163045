/*
 * Gives every model an ApiService for the base URL, created through the shared HttpClient.
 */
package com.lanlatro.epark.publics.base;

import com.lanlatro.epark.publics.net.ApiConfig;
import com.lanlatro.epark.publics.net.ApiService;
import com.synedex.ecarnetwork.http.client.HttpClient;

public class BaseModel {
    /**
     * Created once per model object, when it is built. Subclasses call it directly.
     */
    protected ApiService apiService = HttpClient.getInstance().create(ApiService.class, ApiConfig.BASE_URL);
}
