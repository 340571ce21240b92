/*
 * Lists the installed activities that accept a plain-text send and shares a fixed message through
 * the one the user taps. onCreate fills list from getShareItems, which also stores the
 * PackageManager and the ResolveInfo list. The adapter draws rows from list while the click
 * handler reads resolveList, and both use the same position.
 */
package com.leo.kang.tax;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

	/**
	 * 
	 * 列出可分享文本的应用，点击后用所选应用分享
	 *
	 */
public class ShareList extends Activity
{

	/**
	 * Holds one map per shareable activity, with keys "title" (its label) and "img" (its icon
	 * drawable), in the same order as resolveList.
	 */
	List<Map<String, Object>> list ;
	private static final String TAG = "ShareList";
	private List<ResolveInfo> resolveList;
	private PackageManager pManager;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before the content view is set, so this call comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_list);
		list = getShareItems();

		ListView lvShare = (ListView) findViewById(R.id.lvShare);
		lvShare.setAdapter(new ShareListAdapter(this));
		lvShare.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Both fields are set by getShareItems before the adapter is attached.
				if (null != resolveList&&null!=pManager)
				{ 
					// The row position maps straight to the query result, so row 2 on screen is
					// resolveList.get(2).
					ResolveInfo info = resolveList.get(position);
					Intent i = new Intent(Intent.ACTION_SEND);
					// Restricts resolution to the chosen app's package, so the system does not
					// offer other apps for this send.
					i.setPackage(info.activityInfo.packageName);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share));
					i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_message)+"\nhttp://apk.gfan.com/Product/App179927.html"+"\n#个税计算器#");
					startActivity(i); 
				}
			}
		});
	}
	
	/**
	 * Takes a View so it can serve as a click handler, and finishes the activity.
	 */
	public void btn_back(View v)
	{
		finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * Asks the PackageManager for every activity that handles ACTION_SEND with type text/plain in
	 * the default category; flags of 0 add no extra filtering.
	 */
	private static List<ResolveInfo> getShareApps(Context context) {
		 Intent intent = new Intent(Intent.ACTION_SEND,null);
		 intent.addCategory(Intent.CATEGORY_DEFAULT);
		 intent.setType("text/plain");
		 PackageManager pManager = context.getPackageManager();
		 return pManager.queryIntentActivities(intent, 0);
	}

	/**
	 * Caches a row's child views in its tag, so recycled rows skip findViewById.
	 */
	public final class ViewHolder
	{
		public ImageView imgIcon;		
		public TextView tvAppName;
	}
	
	public class ShareListAdapter extends BaseAdapter
	{

		private LayoutInflater mInflater;

		public ShareListAdapter(Context context)
		{
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			ViewHolder holder = null;
			// A null convertView means no row is being recycled, so a new one is inflated and
			// tagged with its holder.
			if (convertView == null)
			{

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.share_list_item, null);
				holder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
				holder.tvAppName = (TextView) convertView.findViewById(R.id.tvAppName);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.imgIcon.setBackgroundDrawable((Drawable)list.get(position).get("img"));
			holder.tvAppName.setText((String)list.get(position).get("title"));
			return convertView;
		}
	}

	  protected List<Map<String, Object>> getShareItems() {

		  	List<Map<String,Object>> items=new ArrayList<Map<String,Object>>();
			pManager = this.getPackageManager();
			resolveList = getShareApps(this);
			if(null==resolveList)
			{
				items=null;
			}else
			{
				
				int count = resolveList.size();
				Map<String,Object> map;
				// Appending in query order keeps list index i matched to resolveList index i,
				// which the click handler relies on.
				for(int i=0;i<count;i++)
				{
					ResolveInfo info = resolveList.get(i);
					map=new HashMap<String,Object>();
					Log.i(TAG,info.loadLabel(pManager).toString());
					map.put("title",info.loadLabel(pManager).toString());
					map.put("img",info.loadIcon(pManager));
					items.add(map);
				}
			}

		return items;

	  }
	
}
