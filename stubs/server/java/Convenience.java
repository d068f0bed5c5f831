// Server stand-in (part): the Convenience area, answering ConvenienceHttpService (api 100).
// Services live in "convenience": ConvenienceType "1" opens ConvenienceUrl (or the screen named by ConvenienceName), any other type shows ConvenienceContent.
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Convenience {
	static final String[] FIELDS = { "ID", "ConvenienceType", "ConvenienceName", "ConvenienceUrl", "ConvenienceLogo",
			"ConvenienceContent" };

	static void register() {
		Server.route("http://api.example/Interface/ConvenienceAPI.ashx?action=GetConvenienceList", r -> {
			List<Object> out = new ArrayList<>();
			for (Map<String, String> row : Server.where("convenience", "StID", r.get("StID")))
				out.add(Server.b64(row, FIELDS));
			return Server.obj("Convenience", out);
		});
	}
}
