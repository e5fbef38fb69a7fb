/*
 * Binds each Wi-Fi ScanResult to a row showing its SSID, its capabilities and a signal icon picked
 * from the level. Tapping a row opens ScanningActivity with the row's displayed SSID text. Binding
 * a row also writes that text into MainActivity.network_name.
 */
package com.branelin.wifihackerprank;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ScanResultsAdapter extends BaseAdapter {

	private final Context context;

	private final List<ScanResult> results;
	private int signal_level;
	String value;

	/**
	 * Keeps the caller's list itself, so getCount and getView read whatever that list holds at the
	 * time of each call.
	 */
	public ScanResultsAdapter(Context context, List<ScanResult> results) {
		this.context = context;

		this.results = results;

	}

	public int getCount() {
		// results stays null when the first scan could not be started
		return results == null ? 0 : results.size();
	}

	public Object getItem(int position) {
		return results.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ScanResult result = results.get(position);
		// A recycled row is reused as is; only a null convertView inflates a new row layout.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.network_list_row, null);
		}

		final TextView txtSSID = convertView.findViewById(R.id.txtSSID);
		ImageView wifi_Level = convertView.findViewById(R.id.wifi_Level);
		TextView txtcapabilities = convertView.findViewById(R.id.txtcapabilities);

		txtSSID.setText(convertView.getContext().getString(R.string.ssid_msg,
				result.SSID));
		MainActivity.network_name = convertView.getContext().getString(
				R.string.ssid_msg, result.SSID);

		String cap = convertView.getContext().getString(
				R.string.capabilities_msg, result.capabilities);
		txtcapabilities.setText(cap);

		signal_level = result.level;

		// Levels are in dBm, so higher means stronger. For example, -65 gives icon3, -80 gives
		// icon2 and -81 gives icon1; every int level falls into exactly one branch.
		if (signal_level >= -60) {

			wifi_Level.setImageResource(R.drawable.icon4);

		} else if (signal_level >= -70 && signal_level < -60) {

			wifi_Level.setImageResource(R.drawable.icon3);

		}

		else if (signal_level >= -80 && signal_level < -70) {

			wifi_Level.setImageResource(R.drawable.icon2);
		}

		else if (signal_level < -80) {

			wifi_Level.setImageResource(R.drawable.icon1);
		}

		// The listener is set again on every bind and replaces the one from the row's earlier
		// position. It sends the formatted text from the row, not the raw SSID.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(context, ScanningActivity.class);
				i.putExtra("network_name", txtSSID.getText().toString());
				context.startActivity(i);

			}
		});

		return convertView;
	}

}
