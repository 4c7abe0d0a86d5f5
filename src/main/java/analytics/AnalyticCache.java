/*
 * Converts analytics beans into JSON rows and back, and wraps the Room DAO calls that store,
 * count, read and delete rows older than a cutoff time. Every database call catches its own
 * exceptions and prints them, so a caller sees a failure only as a no-op, a zero count or an empty
 * list. Cutoffs arrive as epoch milliseconds and are turned into decimal strings before reaching
 * the DAO.
 */
package analytics;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velvatra.yppanalytic.sdk.bean.AnalyticBean;
import com.velvatra.yppanalytic.sdk.cache.room.AnalyticDataBase;
import com.velvatra.yppanalytic.sdk.cache.room.AnalyticRoomBean;

import java.util.ArrayList;
import java.util.List;

public class AnalyticCache {
    /**
     * One Gson instance shared by serialization in toRoomBean and parsing in queryBefore.
     */
    public static Gson gson = new Gson();


    public static AnalyticRoomBean toRoomBean(AnalyticBean analyticBean) {
        AppMethodBeat.i(9242);
        if (analyticBean == null) {
            AppMethodBeat.o(9242);
            return null;
        }
        AnalyticRoomBean roomBean = new AnalyticRoomBean();
        // The whole bean is flattened into one JSON text column, so the table needs no column per
        // field.
        roomBean.jsonData = gson.toJson(analyticBean);
        // The current epoch milliseconds as decimal text; the cutoff methods convert their long
        // the same way, e.g. 5000 becomes "5000".
        roomBean.createTime = String.valueOf(System.currentTimeMillis());
        AppMethodBeat.o(9242);
        return roomBean;
    }


    public static void saveAll(List<AnalyticRoomBean> roomBeanList) {
        AppMethodBeat.i(9243);
        // Null or empty input returns before the database is opened.
        if (roomBeanList == null || roomBeanList.size() == 0) {
            AppMethodBeat.o(9243);
            return;
        }
        try {
            AnalyticDataBase.getInstance().getAnalyticDao().insertAll(roomBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(9243);
    }

    public static int deleteBefore(long createTime) {
        AppMethodBeat.i(9244);
        int deleteCount = 0;
        try {
            String createTimeStr = String.valueOf(createTime);
            deleteCount = AnalyticDataBase.getInstance().getAnalyticDao().deleteBefore(createTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(9244);
        return deleteCount;
    }

    public static List<AnalyticBean> queryBefore(long createTime) {
        AppMethodBeat.i(9245);
        List<AnalyticRoomBean> roomList = null;
        List<AnalyticBean> ysdInfoList = new ArrayList<>();
        try {
            String createTimeStr = String.valueOf(createTime);
            roomList = AnalyticDataBase.getInstance().getAnalyticDao().selectBefore(createTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (roomList !=  null) {
            for (AnalyticRoomBean roomBean : roomList) {
                try {
                    // A row whose JSON fails to parse is skipped, so the list can be shorter than
                    // the rows read.
                    ysdInfoList.add(gson.fromJson(roomBean.jsonData, AnalyticBean.class));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        AppMethodBeat.o(9245);
        return ysdInfoList;
    }




    public static int countBefore(long createTime) {
        AppMethodBeat.i(9246);
        int count = 0;
        try {
            String createTimeStr = String.valueOf(createTime);
            count = AnalyticDataBase.getInstance().getAnalyticDao().countBefore(createTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(9246);
        return count;
    }
}
