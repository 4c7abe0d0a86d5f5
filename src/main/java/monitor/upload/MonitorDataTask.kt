/*
 * Buffers monitor events in the shared CalmelorDataCenter list, moves them into the Room table in
 * batches, and uploads stored rows by kind, deleting them once the reporter accepts them. run
 * calls flush when forced or when the buffer is large enough. flush saves and clears the buffer,
 * then uploads a kind when its stored count passes uploadInterval, or both kinds when forced.
 * uploadData and queryData call each other to fall back to row-by-row uploads on database errors.
 */
package monitor.upload

import android.database.SQLException
import android.os.Process
import android.text.TextUtils
import app.monitor.PerformanceMonitor
import app.calmelor.MonitorEvent
import app.calmelor.CalmelorLog
import app.calmelor.CalmelorMonitor
import com.bx.calmelor.MonitorSubType
import com.bx.calmelor.storage.MonitorData
import com.bx.calmelor.storage.CalmelorDataCenter
import com.bx.calmelor.storage.CalmelorRoomDatabase
import com.velvatra.environment.EnvironmentService

/**
 * 监控信息上传
 */
class MonitorDataTask constructor(
    private val event: MonitorEvent?,
    private val forceUpload: Boolean = false,
    private val forceSaveToLocal: Boolean = false
) : Runnable {

    override fun run() {
        //设置线程优先级
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        // Events with sub-type START are not stored, but the flush check below still runs for
        // them.
        if (event != null && event.detail.eventSubType != MonitorSubType.START) {
            val data : MonitorData = MonitorData(
                event.eventName,
                event.stepName,
                event.detail.errorCode,
                event.detail.errorMessage,
                if (TextUtils.isEmpty(event.detail.errorTraceCode)) CalmelorMonitor.instance.userId else event.detail.errorTraceCode,
                event.detail.eventTimeStamp,
                event.detail.eventCost.toDouble(),
                event.detail.errorStack,
                event.eventType,
                event.detail.ext
            )
            CalmelorDataCenter.monitorDataList.add(data)
        }
        // With uploadInterval 100, the buffer is flushed once it holds 51 events; because of
        // integer division, an interval of 1 flushes on every event.
        if (forceUpload || forceSaveToLocal || CalmelorDataCenter.monitorDataList.size > CalmelorMonitor.instance.uploadInterval/2) {
            flush()
        }
    }

    fun flush() {
        // This runs before the insert, so a version change removes only older rows and not the
        // batch about to be saved.
        checkAppVersion()
        //将数据插入本地数据库
        CalmelorRoomDatabase.getDatabase().monitorDao.insertAll(CalmelorDataCenter.monitorDataList)
        CalmelorDataCenter.monitorDataList.clear()

        if(forceUpload){
            uploadData("log")
            uploadData("apm")
        }else{
            //从本地数据库读取
            if(CalmelorRoomDatabase.getDatabase().monitorDao.countApms()>CalmelorMonitor.instance.uploadInterval){
                uploadData("apm")
            }
            if(CalmelorRoomDatabase.getDatabase().monitorDao.countLogs()>CalmelorMonitor.instance.uploadInterval){
                uploadData("log")
            }
        }

    }

    fun checkAppVersion(){
        var result = CalmelorMonitor.instance.saver.get("APP_VERSION_KEY", "")
        var currentVersion = EnvironmentService.getInstance().version
        // Any mismatch deletes every stored row of both kinds and records the current version, so
        // rows stored by an older build are not uploaded by this one.
        if (result != currentVersion){
            //新版版本需要将之前埋点数据删除
            CalmelorRoomDatabase.getDatabase().monitorDao.deleteAll()
            CalmelorMonitor.instance.saver.put("APP_VERSION_KEY",currentVersion)
        }

    }

    /**
     * 上报数据
     * typeLog:log 和 apm
     * num 0 代表全部数据
     *
     */
    fun uploadData(typeLog : String, num : Int = 0, forceUpload : Boolean = false) {
        // When collection is disabled, nothing is read or deleted, and stored rows stay in the
        // table.
        if (PerformanceMonitor.instance.isCollectDisabled()) {
            CalmelorLog.logError(TAG, "Soraka后台配置无需上报数据，上传数据行为取消！！！")
            return
        }

        val reporter = PerformanceMonitor.instance.reporter
        //从本地数据库读取
        var  monitorData = queryData(typeLog, num, forceUpload)

        if (monitorData == null || monitorData.isEmpty()) {
            return
        }


        // Rows are deleted only when upload returns true; if it fails, they stay stored and are
        // read again by a later call.
        val uploaded = PerformanceMonitor.instance.reporter.upload(monitorData, typeLog)
        if(uploaded){
            //删除上传数据
            CalmelorRoomDatabase.getDatabase().monitorDao.deleteList(monitorData)
        }
        // In forced mode the call repeats with the same num after each successful upload, until
        // the query returns no rows.
        if (forceUpload && uploaded){
            uploadData(typeLog, num, forceUpload)
        }

    }

    /**
     * num 0 reads every row of the kind; any other value caps the count with LIMIT.
     */
    fun queryData(typeLog : String, num : Int =0, forceUpload : Boolean) : List<MonitorData>?{
        var monitorData : List<MonitorData>? = null
        try {
            if(num == 0 ){
                if(typeLog == "log"){
                    monitorData = CalmelorRoomDatabase.getDatabase().monitorDao.getLogs()
                }else if(typeLog =="apm"){
                    monitorData = CalmelorRoomDatabase.getDatabase().monitorDao.getApms()
                }
            }else{
               if(typeLog == "log"){
                   monitorData = CalmelorRoomDatabase.getDatabase().monitorDao.getLogsLimited(num)
               }else if(typeLog =="apm"){
                   monitorData = CalmelorRoomDatabase.getDatabase().monitorDao.getApmsLimited(num)
               }
            }
        }catch (e : SQLException){
            //数据库异常，逐条重新上报，或者删除本地所有数据
            CalmelorLog.logError("Calmelor-DataCenter" ,"getData error", e)
            // After a query error, the first failure retries in forced mode one row at a time; if
            // even that single-row read fails, the whole table is deleted. Either way, this call
            // returns null.
            if(forceUpload && num ==1){
                CalmelorRoomDatabase.getDatabase().monitorDao.deleteAll()
            }else{
                uploadData(typeLog, num = 1, forceUpload = true)
            }

        }
        return monitorData

    }

    companion object {
        private val TAG = MonitorDataTask::class.java.simpleName
    }
}
