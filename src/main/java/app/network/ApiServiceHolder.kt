/*
 * Caches one Retrofit service proxy per interface class. Every proxy comes from a single Retrofit
 * instance, which is built by HttpClientProvider when the companion first loads.
 */
package app.network

import retrofit2.Retrofit

class ApiServiceHolder {
    companion object {

        private val serviceCache = mutableMapOf<Class<*>, Any>()

        private val retrofit: Retrofit = HttpClientProvider.provideRetrofit()

        fun <T : Any> getService(apiClass: Class<T>): T {
            return createService(apiClass)
        }

        /**
         * On a cache miss it creates a proxy under a class-wide lock and stores it only if no
         * other thread stored one first. The proxy it just created is returned either way.
         */
        private fun <T : Any> createService(apiClass: Class<T>): T {
            return if (serviceCache[apiClass] == null) {
                synchronized(ApiServiceHolder::class.java) {
                    var service = retrofit.create(apiClass)
                    if (serviceCache[apiClass] == null) {
                        serviceCache[apiClass] = service
                    }
                    service
                }
            } else {
                serviceCache[apiClass] as T
            }
        }
    }
}
