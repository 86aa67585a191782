/*
 * Holds the URL path prefix and version number that make up an API suffix, both set through a
 * builder that writes straight into one shared instance.
 */
package ru.syvovio.client.common.network;

public class ApiConfiguration {

    private String apiPrefix;

    private int apiVersion = -1;

    private ApiConfiguration() {
    }

    public String getApiPrefix() {
        return apiPrefix;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    /**
     * Joins prefix and version with nothing between them, so mobile() with versionApi(5) gives
     * "m/v5"; without versionApi the -1 default gives "m/v-1".
     */
    public String generateApiSuffics() {
        return apiPrefix + apiVersion;
    }

    public static Builder newBuilder() {
        return new ApiConfiguration().new Builder();
    }

    public class Builder {

        private Builder() {
        }

        public Builder mobile() {
            apiPrefix = "m/v";
            return this;
        }

        public Builder tablet() {
            apiPrefix = "tb/v";
            return this;
        }

        public Builder tv() {
            apiPrefix = "atv/v";
            return this;
        }

        public Builder versionApi(int versionApi) {
            apiVersion = versionApi;
            return this;
        }

        public ApiConfiguration build() {
            // Returns the same object the builder has been changing, not a copy, so builder calls
            // made after build still alter it.
            return ApiConfiguration.this;
        }
    }
}
