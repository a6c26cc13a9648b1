/*
 * Stores game login accounts and produces login codes. Account rows are saved and deleted on the
 * disk executor and read as LiveData from the SDK database, while login and auto-login calls go
 * out through one Retrofit client as network-only resources. getLoginCode hands a LoginCodeTask to
 * the network pool; that task submits the real generation to the same pool and waits on it with a
 * configured timeout. Only the latest generation is kept in genCodeFuture, swapped under a lock on
 * the repository so that a new request cancels the previous one. Code-generation outcomes reach
 * their callbacks on the main thread through mainHandler.
 */
package jaldalix.optional.union

import android.os.Handler
import android.os.Looper
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofit
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService
import com.bytedance.ttgame.tob.common.host.framework.network.Resource
import com.bytedance.ttgame.tob.common.host.framework.network.livedata.NetworkOnlyBoundResource
import com.bytedance.ttgame.tob.common.host.framework.network.settings.NetworkSettingsConfig
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.union.account.impl.api.LoginAccountApi
import com.bytedance.ttgame.tob.optional.union.api.IUnionService
import com.bytedance.ttgame.tob.optional.union.base.db.entity.GameLoginAccountData
import jaldalix.android.arch.lifecycle.LiveData
import jaldalix.android.arch.lifecycle.MutableLiveData
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

class CustomGameLoginRepository : GameLoginAccountDao {

    companion object {
        private const val TAG = "CustomGameLoginRepository"
    }

    /**
     * Resolved once, when the repository is built, against the bsdk domain from the network
     * settings; both login requests create their API from this client.
     */
    private var retrofit: IRetrofit =
        ServiceManager.getService(IRetrofitService::class.java).getRetrofit(
            NetworkSettingsConfig.getInstance().bsdkDomain
        )

    /**
     * The pending code generation, or null. It is read and replaced only inside
     * synchronized(repository) in LoginCodeTask, so a newer request and an older request's timeout
     * never change it at the same time.
     */
    private var genCodeFuture: Future<*>? = null

    /**
     * Callbacks are posted here so that they run on the main thread rather than on the executor
     * thread that produced the result.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Returns at once. The write runs later on the disk executor, and a failure is only logged.
     */
    override fun insertAccount(gameLoginAccountData: GameLoginAccountData) {
        AppExecutors.getInstance().diskIO()
            .execute(SaveAccountTask(gameLoginAccountData))
    }

    override fun deleteAccount(gameLoginAccountData: GameLoginAccountData) {
        AppExecutors.getInstance().diskIO()
            .execute(DeleteAccountTask(gameLoginAccountData))
    }

    /**
     * Starts as a MutableLiveData with no value. It is returned unchanged if getting the DAO or
     * building the query throws, so observers then never receive a list.
     */
    override fun getAccounts(gameUserId: String): LiveData<List<GameLoginAccountData>> {
        var liveData: LiveData<List<GameLoginAccountData>> = MutableLiveData()
        try {
            liveData = SdkDatabaseManager.getInstance().database.loadCustomGameAccountDao()
                .queryAccounts(gameUserId)
        } catch (e: Exception) {
            ALogger.e(TAG, "queryGameLoginAccountByUserId gameUserId=$gameUserId failed==> ${e.message}")
        }
        return liveData
    }

    /**
     * Each call builds a new network-only resource whose call sends the map to the login endpoint
     * as given.
     */
    override fun requestData(hashMap: HashMap<String, Any>): LiveData<Resource<GameLoginAccountResponse>> {
        val liveData = object : NetworkOnlyBoundResource<GameLoginAccountResponse>() {
            override fun createCall(): LiveData<ApiResponse<GameLoginAccountResponse>> {
                return retrofit.create(LoginAccountApi::class.java).gameAccountLogin(true, hashMap)
            }
        }.asLiveData()
        return liveData
    }

    /**
     * Same shape as requestData, but the call goes to the auto-login endpoint.
     */
    override fun refreshData(hashMap: HashMap<String, Any>): LiveData<Resource<GameLoginAccountResponse>> {
        val liveData = object : NetworkOnlyBoundResource<GameLoginAccountResponse>() {
            override fun createCall(): LiveData<ApiResponse<GameLoginAccountResponse>> {
                return retrofit.create(LoginAccountApi::class.java).gameAccountAutoLogin(true, hashMap)
            }
        }.asLiveData()
        return liveData
    }

    // Cancels the pending code generation; a given callback is told of the timeout on the main thread.
    private fun handleFutureCancel(resultCallback: ICallback<LoginCodeGetResult>?) {
        try {
            ALogger.i(TAG, "handleFutureCancel")
            // cancel(true) interrupts the generating thread if it has started. The LoginCodeTask
            // waiting on that future then gets a CancellationException from get.
            genCodeFuture?.cancel(true)
            genCodeFuture = null
        } catch (interruptedException: InterruptedException) {
            ALogger.i(
                TAG,
                "handleFutureCancel fail resultCallback==null ${resultCallback == null},interruptedException=${interruptedException.message}"
            )
            resultCallback?.run {
                mainHandler.post(InterruptedFailureTask(this, this@CustomGameLoginRepository, interruptedException))
            }
            return
        } catch (executionException: ExecutionException) {
            ALogger.i(
                TAG,
                "handleFutureCancel fail resultCallback==null ${resultCallback == null},executionException=${executionException.message}"
            )
            resultCallback?.run {
                mainHandler.post(ExecutionFailureTask(this, this@CustomGameLoginRepository, executionException))
            }
            return
        }
        // A non-null callback arrives here only from the timeout path, and only when that task
        // claimed the right to report.
        resultCallback?.run {
            mainHandler.post(TimeoutFailureTask(this))
        }
    }

    override fun getLoginCode(
        type: Int,
        params: GenCodeDelegate?,
        resultCallBack: ICallback<LoginCodeGetResult>
    ) {
        // If the network executor is not a ThreadPoolExecutor, nothing is scheduled and
        // resultCallBack is never called. The task needs the executor itself so that it can submit
        // the generation as a separate future and wait on it.
        ALogger.i(TAG, "onLoginCodeGet call")
        (AppExecutors.getInstance().networkIO() as? ThreadPoolExecutor)?.let { executor ->
            executor.execute(LoginCodeTask(executor, this, params, type, resultCallBack))
        }
    }

    /**
     * Runs on a network thread and supervises one code generation. It submits the generation,
     * registers it as the current one, and then blocks until the generation finishes, times out or
     * is cancelled by a newer request.
     */
    private class LoginCodeTask(
        private val executor: ThreadPoolExecutor,
        private val repository: CustomGameLoginRepository,
        private val params: GenCodeDelegate?,
        private val type: Int,
        private val callback: ICallback<LoginCodeGetResult>
    ) : Runnable {

        override fun run() {
            // Drop any earlier generation once the new one is submitted, so genCodeFuture only ever
            // holds the latest request. The replaced request's own task hears the cancellation
            // and tells its callback.
            val reported = AtomicBoolean(false)
            // The generation runs as a second job on the same pool. The reported flag lets only
            // the first guarded path that sets it (success, failure, timeout or cancellation) post
            // a result.
            val future = executor.submit(Runnable {
                try {
                    val riskControlInfo =
                        ServiceManager.getService(IUnionService::class.java)?.riskControlInfo
                            ?: ""
                    // With no delegate the code is empty, and the request is still reported as a
                    // success.
                    val code = params?.let {
                        it.generateCode(type, riskControlInfo)
                    } ?: ""
                    ALogger.i(
                        TAG,
                        "onLoginCodeGet success codeLength=${code.length},riskInfo=$riskControlInfo"
                    )
                    // If a timeout or a cancellation has already reported, this late result is
                    // dropped.
                    if (reported.compareAndSet(false, true)) repository.mainHandler.post(Runnable {
                        callback.onSuccess(
                            LoginCodeGetResult(
                                true,
                                code,
                                null
                            )
                        )
                    })
                } catch (e: Exception) {
                    ALogger.i(TAG, "onLoginCodeGet fail code=${e.message}")
                    if (reported.compareAndSet(false, true)) repository.mainHandler.post(Runnable {
                        callback.onFailed(
                            LoginCodeGetResult(
                                false,
                                "",
                                e
                            )
                        )
                    })
                }
            })
            // Doing the cancel-and-replace under the repository lock keeps it atomic with the
            // identity check in the timeout branch.
            synchronized(repository) {
                repository.handleFutureCancel(null)
                repository.genCodeFuture = future
            }
            try {
                // For example, a genCodeTimeout of 5 gives a wait of 5 * 1000L = 5000 ms.
                // Multiplying by the Long literal 1000L keeps the product a Long.
                ALogger.i(
                    TAG,
                    " genCodeTimeout=${LoginConfig.getInstance().genCodeTimeout}"
                )
                // The timeout setting is in seconds.
                future.get(
                    LoginConfig.getInstance().genCodeTimeout * 1000L,
                    TimeUnit.MILLISECONDS
                )
            } catch (timeoutException: TimeoutException) {
                ALogger.i(
                    TAG,
                    "onLoginCodeGet fail timeoutException=${timeoutException.message}"
                )
                // The flag is claimed before locking. A result the job posts after this point is
                // dropped, and only the timeout is reported.
                val report = reported.compareAndSet(false, true)
                synchronized(repository) {
                    // If this future is still current, it is cancelled and cleared, and the
                    // timeout is reported when this task claimed the flag. If it has been
                    // replaced, a newer request owns genCodeFuture, so only this future is
                    // cancelled and the shared field is left alone.
                    if (repository.genCodeFuture === future) {
                        repository.handleFutureCancel(if (report) callback else null)
                    } else {
                        future.cancel(true)
                        if (report) repository.mainHandler.post(TimeoutFailureTask(callback))
                    }
                }
            } catch (cancellationException: CancellationException) {
                // get throws this when a newer request's handleFutureCancel cancelled this future
                // before it finished.
                ALogger.i(TAG, "onLoginCodeGet fail cancelled by a newer request")
                if (reported.compareAndSet(false, true)) repository.mainHandler.post(Runnable {
                    callback.onFailed(LoginCodeGetResult(false, "", cancellationException))
                })
            } catch (executionException: ExecutionException) {
                // The job catches every Exception itself, so this branch is reached only by other
                // Throwables from generation. It posts without checking reported.
                ALogger.i(
                    TAG,
                    "onLoginCodeGet fail executionException exception=${executionException.message}"
                )
                repository.mainHandler.post(Runnable {
                    callback.onFailed(
                        LoginCodeGetResult(
                            false,
                            "",
                            executionException
                        )
                    )
                })
            }
        }
    }

    /**
     * Reports a timeout with a newly created TimeoutException. The timeout paths post it to the
     * main thread.
     */
    private class TimeoutFailureTask(
        private val callback: ICallback<LoginCodeGetResult>
    ) : Runnable {

        override fun run() {
            callback.onFailed(
                LoginCodeGetResult(
                    false,
                    "",
                    TimeoutException()
                )
            )
        }
    }

    /**
     * Turns an ExecutionException caught while cancelling into a failed result for the callback.
     */
    private class ExecutionFailureTask(
        private val callback: ICallback<LoginCodeGetResult>,
        private val repository: CustomGameLoginRepository,
        private val exception: ExecutionException
    ) : Runnable {

        override fun run() {
            callback.onFailed(
                LoginCodeGetResult(
                    false,
                    "",
                    exception
                )
            )
        }
    }

    /**
     * Turns an InterruptedException caught while cancelling into a failed result for the callback.
     */
    private class InterruptedFailureTask(
        private val callback: ICallback<LoginCodeGetResult>,
        private val repository: CustomGameLoginRepository,
        private val exception: InterruptedException
    ) : Runnable {

        override fun run() {
            callback.onFailed(
                LoginCodeGetResult(
                    false,
                    "",
                    exception
                )
            )
        }
    }

    /**
     * Inserts one account through the database DAO on the disk executor. Errors are logged and are
     * not passed back to the caller.
     */
    private class SaveAccountTask(
        private val data: GameLoginAccountData
    ) : Runnable {
        override fun run() {
            try {
                SdkDatabaseManager.getInstance().database.loadCustomGameAccountDao()
                    .insertAccount(data)
                ALogger.i(
                    TAG,
                    "saveCustomGameLoginAccount gameUserId=${data.gameUserId} success"
                )
            } catch (e: Exception) {
                ALogger.e(TAG, "saveCustomGameLoginAccount failed==> ${e.message}")
            }

        }
    }

    /**
     * Deletes one account through the database DAO on the disk executor. Like the insert, it only
     * logs a failure.
     */
    private class DeleteAccountTask(
        private val data: GameLoginAccountData
    ) : Runnable {
        override fun run() {
            try {
                SdkDatabaseManager.getInstance().database.loadCustomGameAccountDao()
                    .deleteAccount(data)
                ALogger.i(
                    TAG,
                    "deleteCustomGameLoginAccount gameUserId=${data.gameUserId} success"
                )
            } catch (e: Exception) {
                ALogger.e(TAG, "deleteCustomGameLoginAccount failed==> ${e.message}")
            }
        }
    }

}
