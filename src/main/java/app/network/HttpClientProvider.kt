/*
 * Builds the OkHttp client and Retrofit instance with 30-second read and connect timeouts, the URL
 * and header interceptor, a logging interceptor, cookies persisted in shared preferences, and a
 * disk cache. Retrofit converts bodies with Gson and resolves relative paths against
 * ApiHosts.wwwUrl. Each provideRetrofit call creates a new client, cookie jar and cache.
 */
package app.network

import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.sytadex.camera.AppBuildConfig
import com.sytadex.camera.base.BaseApplication
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpClientProvider {

    private fun createCookieJar(): ClearableCookieJar {
        // Needs BaseApplication to exist already; a null instance throws NullPointerException at
        // the !! operator.
        return PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(BaseApplication.getInstance()!!))
    }

    private fun createHeaderInterceptor(): Interceptor {
       return HeaderUrlInterceptor.Builder().build()
    }


    private fun createLogInterceptor(): Interceptor {
      return LoggingInterceptor("OkHttp").apply {
            // Logs bodies only when logEnabled is set; otherwise nothing is printed.
            setPrintLevel(if (AppBuildConfig.logEnabled) LoggingInterceptor.PrintLevel.BODY else LoggingInterceptor.PrintLevel.NONE)
            setLogLevel(Level.INFO)
        }
    }

    private fun createClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .readTimeout(30000L, TimeUnit.MILLISECONDS)
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .addInterceptor(createHeaderInterceptor()).addInterceptor(createLogInterceptor())
            .cookieJar(createCookieJar())
            .cache(createCache())
    }

    fun provideRetrofit():Retrofit{
        val okHttpClient = createClientBuilder().build()
        return Retrofit.Builder().client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(ApiHosts.wwwUrl).build()
    }

    private fun createCache():Cache{
        val httpCacheDirectory = File(BaseApplication.getInstance()!!.cacheDir,"cache")
        // The cache is 100 × 1024 × 1024 = 104,857,600 bytes, in a cache folder under the app
        // cache directory.
        return Cache(httpCacheDirectory, 100L * 1024L *1024L)
    }

}
