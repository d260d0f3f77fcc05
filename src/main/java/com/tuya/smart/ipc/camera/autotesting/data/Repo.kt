package com.tuya.smart.ipc.camera.autotesting.data

/**
 * Gives out one LocalRepo and one RemoteRepo, each created on first request, then reused.
 */
object Repo {
    private val local: LocalRepo by lazy { LocalRepo() }
    private val remote: RemoteRepo by lazy { RemoteRepo() }
    fun getLocalRepo(): IRepo {
        return local
    }
    fun getRemoteRepo(): IRepo {
        return remote
    }
}
