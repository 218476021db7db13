package app.repository

import app.api.ApiInterface
import app.datasync.DataAcquisitionDao

/**
 * The one way to the server (api, also called apiService and remote) and to the local
 * acquisition table (dao, also called local).
 */
class AcquisitionRepository(
    val api: ApiInterface,
    val dao: DataAcquisitionDao
) {
    val apiService: ApiInterface get() = api
    val remote: ApiInterface get() = api
    val local: DataAcquisitionDao get() = dao
}
