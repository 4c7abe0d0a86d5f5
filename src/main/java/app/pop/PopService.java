package app.pop;

import com.elralix.net.annotations.Host;
import com.elralix.net.bean.ResponseResult;
import com.velvatra.android.pt.basecontainer.pop.model.PopActionRequest;
import com.velvatra.android.pt.basecontainer.pop.model.PopModel;
import com.velvatra.android.pt.basecontainer.pop.model.PopRequest;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Pop-up endpoints that PopApi calls: the pop-ups of a scene, and the report that one of them
 * ended. Both requests travel as JSON bodies.
 */
@Host("https://api.example")
public interface PopService {

    @POST("/pop/info")
    Flowable<ResponseResult<PopModel>> getPopInfo(@Body PopRequest request);

    @POST("/pop/action")
    Flowable<ResponseResult<Boolean>> reportPopAction(@Body PopActionRequest request);
}
