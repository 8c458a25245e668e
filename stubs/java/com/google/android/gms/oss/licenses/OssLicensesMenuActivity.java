// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity (com.google.android.gms.oss.licenses,
// not served): the licences screen, whose title the app sets beforehand. It lists the libraries the app ships,
// a row each with its licences, from the class-path resource oss_licenses.txt, which the build writes from its
// own runtime dependencies (license-maven-plugin, template tools/oss_licenses.ftl).
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OssLicensesMenuActivity extends Activity {
    private static String sActivityTitle;

    public static void setActivityTitle(String title) {
        sActivityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sActivityTitle != null) {
            setTitle(sActivityTitle);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/oss_licenses.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] cells = line.split("\t", 2);
                Map<String, String> row = new HashMap<>();
                row.put("name", cells[0]);
                row.put("licence", cells.length > 1 ? cells[1] : "");
                rows.add(row);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Rows here have no click action and show each licence under its library name; the real
        // menu lists only the names and opens a screen with the licence text when one is tapped.
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[] {"name", "licence"}, new int[] {android.R.id.text1, android.R.id.text2}));
        setContentView(list);
    }
}
