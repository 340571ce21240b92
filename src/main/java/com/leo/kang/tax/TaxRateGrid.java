/*
 * Shows the regions from CommonUtils.getTaxAreaList in a grid. When one is tapped, it returns that
 * region's name, personal insurance total and id to the calling activity, then closes. Ids are
 * 1-based, so grid position 0 maps to id "1".
 */
package com.leo.kang.tax;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

public class TaxRateGrid extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_grid);

    GridView gridview = (GridView) findViewById(R.id.gridview);
    List<Map<String, Object>> lstItem = CommonUtils.getTaxAreaList(this);
    SimpleAdapter saImageItems = new SimpleAdapter(this, lstItem,
        R.layout.grid_item, new String[] { "area" },
        new int[] { R.id.tvArea });
    gridview.setAdapter(saImageItems);
    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position,
          long id) {

        Log.e("mingli",
            CommonUtils.getTaxRateById(TaxRateGrid.this, String.valueOf(position + 1)).toString());
        // The rate object is fetched a second time here; the first lookup only feeds the log.
        TaxRate taxRate = CommonUtils.getTaxRateById(TaxRateGrid.this, String.valueOf(position + 1));
        Intent intent = new Intent();
        intent.putExtra("Area", taxRate.mArea);
        intent.putExtra("Total", taxRate.getPerson_Insurance());
        // Put as an int, the same type TaxCalculatorDetails reads for its "Id" extra.
        intent.putExtra("Id", position + 1);
        Log.i("Mingli", taxRate.mArea);
        Log.i("Mingli", taxRate.mTotal + "%");
        // The caller gets these extras as its activity result; finish then closes the grid at
        // once.
        TaxRateGrid.this.setResult(Activity.RESULT_OK, intent);// 数据是使用Intent返回
        TaxRateGrid.this.finish();
      }
    });

  }

}
