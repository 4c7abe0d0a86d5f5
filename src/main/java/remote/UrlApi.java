package remote;

import com.elralix.net.annotations.Host;

import et.e_2;

import retrofit2.http.POST;
import retrofit2.http.Url;

@Host("https://api.service.example")
public interface UrlApi {
    @POST()
    e_2<Object> postUrl(@Url String url);
}
