/*
 * Retrofit interface that posts an UpVerRequest as JSON to vcp/upver. Its url_name header makes
 * HeaderUrlInterceptor send the call to ApiHosts.publicUrl.
 */
package app.network

import com.sytadex.camera.bean.BaseBean
import com.sytadex.camera.bean.UpVerRequest
import com.sytadex.camera.bean.UpVerResponse

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface UpVersionService {

    @Headers("url_name:sytadex","Content-Type:application/json;charset=utf-8")
    @POST("vcp/upver")
    suspend fun checkUpVersion(@Body content:UpVerRequest): BaseBean<UpVerResponse>

}
