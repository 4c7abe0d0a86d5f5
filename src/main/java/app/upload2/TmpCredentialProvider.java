/*
 * Supplies COS session credentials taken from an UploadPreModel. Each time the base provider asks
 * for new credentials, fetchNewCredentials copies the temporary secret id, the secret key,
 * unifyToken and the begin and expiry times into a SessionQCloudCredentials.
 */
package app.upload2;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.velvatra.fileupload.repository.model.UploadPreModel;

public class TmpCredentialProvider extends BasicLifecycleCredentialProvider {

    public UploadPreModel model;

    public TmpCredentialProvider(UploadPreModel model) {
        this.model = model;
    }

    @Override
    public QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        AppMethodBeat.i(15456);
        String tmpSecretId = model.tmpSecretId;
        String tmpSecretKey = model.tmpSecretKey;
        String sessionToken = model.unifyToken;
        long expiredTime = model.expiredTime;
        long startTime = model.beginTime;

        // The start time comes before the expiry time here, the reverse of the order they are read
        // above. Every call builds from the current model field, so the result changes only when
        // that model's values do.
        QCloudLifecycleCredentials credentials = new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime);
        AppMethodBeat.o(15456);
        return credentials;
    }

}
