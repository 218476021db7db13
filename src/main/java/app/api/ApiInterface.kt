/*
 * Declares the app's HTTP endpoints as suspend functions for Retrofit, which builds the
 * implementation. Every call yields a NetworkResult that callers branch on. Reads use GET with the
 * record id in the path, and filtered queries POST a JSON body. Uploads send multipart text fields
 * plus a list of image parts.
 */
package app.api

import app.dashboard.model.DashboardResponse
import app.model.GalleryInfo
import app.model.GalleryRequest
import app.model.LoginResponse
import app.model.ResponseHeader
import app.model2.DataAcquisitionData
import app.model2.DataAcquisitionListRequest
import app.model2.DataAcquisitionListResponse
import app.model2.DataAcquisitionResponse
import app.model2.RecommendationRequest
import app.model2.UpdateDataAcquisition
import app.network.NetworkResult
import app.packages.PackageGroup
import app.report.ReportData
import app.report.model.ReportRequest
import com.welteno.apps.chtiruwssp.ui.package_dashboard.PackageViewDto
import design.DesignResponse
import entity.ProcurementInfo
import entity.ProcurementRequest
import model.LoginRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Every server call of the app, relative to the base URL. Each answer is a ResponseHeader around
 * the data; the error type is whatever JSON a failed call carries.
 */
interface ApiInterface {

    /**
     * Sends the typed credentials as the JSON body. The LoginResponse inside the header holds the
     * user, the menu and the district lists.
     */
    @POST("login")
    suspend fun login(@Body request: LoginRequest): NetworkResult<ResponseHeader<LoginResponse>, Any>

    /**
     * Takes no parameters; the whole dashboard comes back as one DashboardResponse.
     */
    @GET("dashboard")
    suspend fun getDashboardInfo(): NetworkResult<ResponseHeader<DashboardResponse>, Any>

    /**
     * The package groups arrive as a plain list inside the header.
     */
    @GET("packages")
    suspend fun getAllPackagesData(): NetworkResult<ResponseHeader<List<PackageGroup>>, Any>

    @GET("design")
    suspend fun fetchDesignInfo(): NetworkResult<ResponseHeader<DesignResponse>, Any>

    /**
     * The id fills the path placeholder, so id 5 requests package-details/5.
     */
    @GET("package-details/{id}")
    suspend fun getPackageDetails(@Path("id") id: Int): NetworkResult<ResponseHeader<PackageViewDto>, Any>

    /**
     * The filters travel as a POST body even though the call only reads data.
     */
    @POST("procurement")
    suspend fun fetchProcurementInfo(@Body request: ProcurementRequest): NetworkResult<ResponseHeader<ProcurementInfo>, Any>

    /**
     * The three report calls take the same ReportRequest and return ReportData; only the path
     * differs: report/package, report/overall or report/gis.
     */
    @POST("report/package")
    suspend fun fetchReportInfo(@Body request: ReportRequest): NetworkResult<ResponseHeader<ReportData>, Any>

    @POST("report/overall")
    suspend fun getReportInfo(@Body request: ReportRequest): NetworkResult<ResponseHeader<ReportData>, Any>

    @POST("report/gis")
    suspend fun getGisInfo(@Body request: ReportRequest): NetworkResult<ResponseHeader<ReportData>, Any>

    /**
     * Returns both the dropdown's packages and the images in one GalleryInfo.
     */
    @POST("gallery")
    suspend fun fetchGalleryInfo(@Body request: GalleryRequest): NetworkResult<ResponseHeader<GalleryInfo>, Any>

    @POST("acquisitions")
    suspend fun fetchDataAcquisitionList(@Body request: DataAcquisitionListRequest): NetworkResult<ResponseHeader<DataAcquisitionListResponse>, Any>

    /**
     * Reads one record for display, while the /edit variant below returns DataAcquisitionData for
     * the edit form.
     */
    @GET("acquisitions/{id}")
    suspend fun fetchAcquisition(@Path("id") id: Int): NetworkResult<ResponseHeader<DataAcquisitionResponse>, Any>

    @GET("acquisitions/{id}/edit")
    suspend fun getAcquisitionEdit(@Path("id") id: Int): NetworkResult<ResponseHeader<DataAcquisitionData>, Any>

    /**
     * The POST has no body; the id in the path alone names the record, and the data part of the
     * answer is left untyped.
     */
    @POST("acquisitions/{id}/approve")
    suspend fun approveAcquisition(@Path("id") id: Int): NetworkResult<ResponseHeader<Any>, Any>

    /**
     * Uses the same path as fetchAcquisition, but with the DELETE verb.
     */
    @DELETE("acquisitions/{id}")
    suspend fun deleteAcquisition(@Path("id") id: Int): NetworkResult<ResponseHeader<Any>, Any>

    /**
     * The data inside the header is a Boolean.
     */
    @POST("recommendations")
    suspend fun addRecommendation(@Body request: RecommendationRequest): NetworkResult<ResponseHeader<Boolean>, Any>

    /**
     * Each text field goes as its own RequestBody part, named by its annotation, so callers must
     * wrap plain strings (for example with toRequestBody). The images are ready-made parts that
     * carry their own names.
     */
    @Multipart
    @POST("acquisitions/upload")
    suspend fun upload(
        @Part("user_id") userId: RequestBody,
        @Part("district_id") districtId: RequestBody,
        @Part("component_id") componentId: RequestBody,
        @Part("data_input_title_id") dataInputTitleId: RequestBody,
        @Part("description") description: RequestBody,
        @Part("location") location: RequestBody,
        @Part("date") date: RequestBody,
        @Part images: List<MultipartBody.Part>
    ): NetworkResult<ResponseHeader<Any>, Any>

    /**
     * Unlike upload, update sends JSON, so no image files travel with it; images are referred to
     * only by the ids in image_ids.
     */
    @POST("acquisitions/update")
    suspend fun update(@Body request: UpdateDataAcquisition): NetworkResult<ResponseHeader<Boolean>, Any>

    /**
     * Uses the same multipart scheme as upload, with 18 named text parts before the images.
     */
    @Multipart
    @POST("certificates")
    suspend fun insertCertificate(
        @Part("geo_code") geoCode: RequestBody,
        @Part("type") type: RequestBody,
        @Part("year") year: RequestBody,
        @Part("c_area_land_type_id") areaLandTypeId: RequestBody,
        @Part("c_owner_id") ownerId: RequestBody,
        @Part("c_water_point_type_id") waterPointTypeId: RequestBody,
        @Part("c_district_id") districtId: RequestBody,
        @Part("c_upazila_id") upazilaId: RequestBody,
        @Part("c_union_id") unionId: RequestBody,
        @Part("c_village_id") villageId: RequestBody,
        @Part("serial_no") serialNo: RequestBody,
        @Part("caretaker_name") caretakerName: RequestBody,
        @Part("caretaker_mobile") caretakerMobile: RequestBody,
        @Part("caretaker_nid") caretakerNid: RequestBody,
        @Part("caretaker_father_name") caretakerFatherName: RequestBody,
        @Part("longitude") longitude: RequestBody,
        @Part("latitude") latitude: RequestBody,
        @Part("assign_user_id") assignUserId: RequestBody,
        @Part images: List<MultipartBody.Part>
    ): NetworkResult<ResponseHeader<Any>, Any>

    /**
     * Here the id is a String placed in the path; only longitude, latitude, assign_user_id and the
     * images are sent as parts.
     */
    @Multipart
    @POST("certificates/{id}")
    suspend fun updateCertificate(
        @Path("id") id: String,
        @Part("longitude") longitude: RequestBody,
        @Part("latitude") latitude: RequestBody,
        @Part("assign_user_id") assignUserId: RequestBody,
        @Part images: List<MultipartBody.Part>
    ): NetworkResult<ResponseHeader<Any>, Any>
}
