/*
 * Bundles several unrelated callbacks behind one class. As an androidx Observer it pushes
 * dashboard and package data into list adapters and views, and through apply it does event-store
 * work on a SQLiteDatabase or Cursor. The constructor's kind picks the branch, and the three
 * captured objects must have the types that branch casts them to, or a ClassCastException follows.
 * onChanged handles kinds 0 and 1 and treats any other value as the report screen; apply handles
 * 4, 5 and 6 and treats any other value as the drop-metrics read. b ignores kind, and no state is
 * kept beyond the four final fields.
 */
package app.packageselection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Base64;

import androidx.lifecycle.Observer;

import com.welteno.apps.chtiruwssp.ui.design.PackageSelectionFragment;
import com.welteno.apps.chtiruwssp.ui.procurement.ProcurementDashboardFragment;
import com.welteno.apps.chtiruwssp.ui.report.ReportDashboardFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import r5.h_2;
import r5.m;

import y5.l_2;
import y5.n_2;

import databinding.DashboardBinding;
import app.databinding.ReportBinding;

import design.DesignResponse;

import entity.ChartEntry;
import entity.ProcurementInfo;
import entity.ProcurementTableRow;
import entity.ProcurementType;

import ui.procurement.ProcurementTableAdapter;
import ui.procurement.ProcurementTypeAdapter;

import app.report.model.ReportCategory;
import app.report.ReportData;
import app.report.model.ReportInfo;

import app.report.ui.ReportCategoryAdapter;
import app.report.ui.ReportTableAdapter;

/**
 * Shared task class; {@code kind} selects which body runs and how the three
 * captured values are interpreted.
 */
public final class SqliteTask implements Observer, z5.a_2.a_3, n_2.a_2 {
	/**
	 * Branch selector shared by apply and onChanged; the same value means different work in each,
	 * because the two switches test different cases.
	 */
	public final int kind;
	/**
	 * Captured arguments, cast per branch: in every apply branch first is the event store, while
	 * in onChanged it is an adapter or a fragment.
	 */
	public final Object first;
	public final Object second;
	public final Object third;

	public SqliteTask(int kind, Object first, Object second, Object third) {
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
	}
	@Override
	public final Object apply(Object obj) {
		o5.b_2 encoding;
		// Fallback used in kind 6 whenever a row's encoding column is null.
		o5.b_2 defaultEncoding = n_2.i;
		long contextId = 0;
		// Chunk sequence numbers start at 1, so the first chunk covers bytes from 0 up to
		// maxBlobSize.
		int sequence = 1;
		switch (this.kind) {
			case 4:
				n_2 store = (n_2) this.first;
				r5.n_2 event = (r5.n_2) this.second;
				r5.s_2 transportContext = (r5.s_2) this.third;
				SQLiteDatabase database = (SQLiteDatabase) obj;
				// Database size in bytes is page_count times page_size. At or above the configured
				// limit the event is not written, a cache-full drop is counted against its
				// transport name, and -1 is returned instead of a row id.
				long usedBytes = store.e().compileStatement("PRAGMA page_count").simpleQueryForLong() * store.e().compileStatement("PRAGMA page_size").simpleQueryForLong();
				y5.e_2 storeConfig = store.g;
				if (usedBytes >= storeConfig.e()) {
					store.a(1L, u5.c.a_2.CACHE_FULL, event.g());
					return -1L;
				}
				// Reuses a matching transport context row if one exists; otherwise inserts a new
				// one with next_request_ms 0 and Base64-encoded extras only when extras are
				// present, then uses the returned row id.
				Long existingContextId = n_2.f(database, transportContext);
				if (existingContextId != null) {
					contextId = existingContextId.longValue();
				} else {
					ContentValues contextValues = new ContentValues();
					contextValues.put("backend_name", transportContext.b());
					contextValues.put("priority", Integer.valueOf(b6.a_2.a(transportContext.d())));
					contextValues.put("next_request_ms", (Integer) 0);
					if (transportContext.c() != null) {
						contextValues.put("extras", Base64.encodeToString(transportContext.c(), 0));
					}
					contextId = database.insert("transport_contexts", null, contextValues);
				}
				long contextRowId = contextId;
				int maxBlobSize = storeConfig.d();
				byte[] payloadBytes = event.d().b;
				// A payload of at most maxBlobSize bytes, including an empty one, stays inline; a
				// larger one gets an empty blob here and is written to event_payloads below.
				boolean inline = payloadBytes.length <= maxBlobSize;
				ContentValues eventValues = new ContentValues();
				eventValues.put("context_id", Long.valueOf(contextRowId));
				eventValues.put("transport_name", event.g());
				eventValues.put("timestamp_ms", Long.valueOf(event.e()));
				eventValues.put("uptime_ms", Long.valueOf(event.h()));
				eventValues.put("payload_encoding", event.d().a.a);
				eventValues.put("code", event.c());
				eventValues.put("num_attempts", (Integer) 0);
				eventValues.put("inline", Boolean.valueOf(inline));
				eventValues.put("payload", inline ? payloadBytes : new byte[0]);
				long insert = database.insert("events", null, eventValues);
				if (!inline) {
					// Payloads larger than the blob limit are stored in numbered chunks
					int chunkCount = (int) Math.ceil((double) payloadBytes.length / maxBlobSize);
					while (sequence <= chunkCount) {
						byte[] chunk = Arrays.copyOfRange(payloadBytes, (sequence - 1) * maxBlobSize, Math.min(sequence * maxBlobSize, payloadBytes.length));
						ContentValues chunkValues = new ContentValues();
						chunkValues.put("event_id", Long.valueOf(insert));
						chunkValues.put("sequence_num", Integer.valueOf(sequence));
						chunkValues.put("bytes", chunk);
						database.insert("event_payloads", null, chunkValues);
						sequence++;
					}
				}
				// Each metadata pair becomes its own row keyed by the new event id.
				for (Map.Entry entry : Collections.unmodifiableMap(event.b()).entrySet()) {
					ContentValues metadataValues = new ContentValues();
					metadataValues.put("event_id", Long.valueOf(insert));
					metadataValues.put("name", (String) entry.getKey());
					metadataValues.put("value", (String) entry.getValue());
					database.insert("event_metadata", null, metadataValues);
				}
				// Returns the events row id, which the chunk and metadata rows also reference.
				return Long.valueOf(insert);
			case 5:
				n_2 cleanupStore = (n_2) this.first;
				String statementSql = (String) this.second;
				String querySql = (String) this.third;
				SQLiteDatabase cleanupDatabase = (SQLiteDatabase) obj;
				// The statement runs first, then the query's cursor goes to n_2.w with an l_2
				// bound to the store; only after both are events with 16 or more attempts deleted.
				cleanupDatabase.compileStatement(statementSql).execute();
				n_2.w(cleanupDatabase.rawQuery(querySql, null), new l_2(cleanupStore, 2));
				cleanupDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
				return null;
			case 6:
				n_2 loadStore = (n_2) this.first;
				List events = (List) this.second;
				r5.s_2 loadContext = (r5.s_2) this.third;
				Cursor cursor = (Cursor) obj;
				// Reads columns by position: 0 id, 1 transport name, 2 and 3 into builder.d and
				// builder.e, 4 encoding name, 5 inline blob, 6 optional code, and 7 an inline flag
				// where any nonzero value means inline.
				while (cursor.moveToNext()) {
					long eventId = cursor.getLong(0);
					boolean inlinePayload = cursor.getInt(7) != 0;
					h_2.a_2 builder = new h_2.a_2();
					builder.f = new HashMap();
					builder.d(cursor.getString(1));
					builder.d = cursor.getLong(2);
					builder.e = cursor.getLong(3);
					if (inlinePayload) {
						byte[] blob = cursor.getBlob(5);
						String encodingName = cursor.getString(4);
						if (encodingName != null) {
							encoding = new o5.b_2(encodingName);
						} else {
							encoding = defaultEncoding;
						}
						builder.c(new m(encoding, blob));
					} else {
						// Chunks are read ordered by sequence_num, so n_2.w with e2.s_2(13) gets
						// them in the order they were written; its result is cast to the joined
						// byte array.
						Cursor query = loadStore.e().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
						byte[] joinedBytes = (byte[]) n_2.w(query, new e2.s_2(13));
						String chunkEncodingName = cursor.getString(4);
						if (chunkEncodingName != null) {
							encoding = new o5.b_2(chunkEncodingName);
						} else {
							encoding = defaultEncoding;
						}
						builder.c(new m(encoding, joinedBytes));
					}
					// code is set only when the column is not null; otherwise the builder keeps
					// its own value.
					if (!cursor.isNull(6)) {
						builder.b = cursor.getInt(6);
					}
					// Appends to the caller's list, pairing each event with its row id and the
					// shared transport context.
					events.add(new y5.b_2(eventId, loadContext, builder.b()));
				}
				return null;
			default:
				n_2 metricsStore = (n_2) this.first;
				Map dropsBySource = (Map) this.second;
				u5.a_2.a_3 metricsBuilder = (u5.a_2.a_3) this.third;
				Cursor dropsCursor = (Cursor) obj;
				while (dropsCursor.moveToNext()) {
					String logSource = dropsCursor.getString(0);
					int reasonCode = dropsCursor.getInt(1);
					// Codes 1 to 6 map to named reasons and 0 stays REASON_UNKNOWN without
					// logging; any other code, such as 7 or -1, is logged and also becomes
					// REASON_UNKNOWN.
					u5.c.a_2 reason = u5.c.a_2.REASON_UNKNOWN;
					if (reasonCode != 0) {
						if (reasonCode == 1) {
							reason = u5.c.a_2.MESSAGE_TOO_OLD;
						} else {
							if (reasonCode == 2) {
								reason = u5.c.a_2.CACHE_FULL;
							} else if (reasonCode == 3) {
								reason = u5.c.a_2.PAYLOAD_TOO_BIG;
							} else if (reasonCode == 4) {
								reason = u5.c.a_2.MAX_RETRIES_REACHED;
							} else if (reasonCode == 5) {
								reason = u5.c.a_2.INVALID_PAYLOD;
							} else if (reasonCode == 6) {
								reason = u5.c.a_2.SERVER_ERROR;
							} else {
								v5.a_2.a(reasonCode, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
							}
						}
					}
					u5.c.a_2 finalReason = reason;
					long dropCount = dropsCursor.getLong(2);
					// Groups drop counts by log source and creates a list the first time a source
					// appears; entries already in the caller's map are kept and emitted too.
					if (!dropsBySource.containsKey(logSource)) {
						dropsBySource.put(logSource, new ArrayList());
					}
					((List) dropsBySource.get(logSource)).add(new u5.c(dropCount, finalReason));
				}
				// Each source's list is wrapped unmodifiable and added to the builder in the map's
				// iteration order.
				for (Map.Entry sourceEntry : (Set<Map.Entry>) dropsBySource.entrySet()) {
					int sourceDropsConstant = u5.d_2.c;
					u5.d_2 sourceDrops = new u5.d_2((String) sourceEntry.getKey(), Collections.unmodifiableList((List) sourceEntry.getValue()));
					metricsBuilder.b.add(sourceDrops);
				}
				long now = metricsStore.e.a();
				// The window runs from 0 to the current reading of the store's clock.
				y5.m windowQuery = new y5.m(0, now);
				metricsBuilder.a = (u5.f_2) metricsStore.i(windowQuery);
				// Reports the current database size, again page_size times page_count, paired with
				// y5.e_2.a.b.
				metricsBuilder.c = new u5.b_2(new u5.e_2(metricsStore.e().compileStatement("PRAGMA page_size").simpleQueryForLong() * metricsStore.e().compileStatement("PRAGMA page_count").simpleQueryForLong(), y5.e_2.a.b));
				metricsBuilder.d = metricsStore.h.get();
				// The drop list passed on is an unmodifiable view of the builder's list.
				return new u5.a_2(metricsBuilder.a, Collections.unmodifiableList(metricsBuilder.b), metricsBuilder.c, metricsBuilder.d);
		}
	}

	@Override
	public final Object b() {
		// Uses only the captured scheduler, context and event. The call on scheduler.d runs before
		// scheduler.a.a is called with 1 for the same context, and null is returned.
		w5.b_2 scheduler = (w5.b_2) this.first;
		r5.s_2 transportContext = (r5.s_2) this.second;
		r5.n_2 event = (r5.n_2) this.third;
		scheduler.d.W(transportContext, event);
		scheduler.a.a(transportContext, 1);
		return null;
	}

	@Override
	public final void onChanged(Object object) {
		int kind = this.kind;
		Object thirdArg = this.third;
		Object secondArg = this.second;
		Object firstArg = this.first;
		switch (kind) {
			case 0:
				var dataGoodsAdapter = (PackageAdapter) firstArg;
				var dataWorkAdapter = (PackageAdapter) secondArg;
				var dataServiceAdapter = (PackageAdapter) thirdArg;
				var result = (DesignResponse) object;
				int defaultValue = PackageSelectionFragment.DEFAULT_VALUE;
				// Each adapter's items are replaced by the matching goods, work and service lists.
				dataGoodsAdapter.setItems(result.getGood());
				dataWorkAdapter.setItems(result.getWork());
				dataServiceAdapter.setItems(result.getService());
				return;
			case 1:
				var fragment = (ProcurementDashboardFragment) firstArg;
				var dataTypeAdapter = (ProcurementTypeAdapter) secondArg;
				var dataAdapter = (ProcurementTableAdapter) thirdArg;
				var info = (ProcurementInfo) object;
				int defaultId = ProcurementDashboardFragment.DEFAULT_ID;
				// The type list, filter and label are set only on the first emission; later
				// emissions keep whatever typeFilter holds by then.
				if (!fragment.isLoaded) {
					List<ProcurementType> types = info.types();
					ArrayList<ProcurementType> itemsList = dataTypeAdapter.items;
					itemsList.clear();
					itemsList.addAll(types);
					dataTypeAdapter.notifyDataSetChanged();
					// The filter starts as the first type's name.
					ProcurementType tbFirst = types.isEmpty() ? null : types.get(0);
					String firstName = tbFirst == null ? null : tbFirst.name();
					// No first type, or a null name, becomes an empty filter and label.
					fragment.typeFilter = firstName == null ? "" : firstName;
					DashboardBinding dashboardBinding = fragment.binding;
					dashboardBinding.typeName.setText(fragment.typeFilter);
					fragment.isLoaded = true;
				}
				List<ProcurementTableRow> rows = info.tableRows();
				ArrayList<ProcurementTableRow> tableRows = dataAdapter.items;
				tableRows.clear();
				tableRows.addAll(rows);
				dataAdapter.notifyDataSetChanged();
				// The empty view is shown (VISIBLE, 0) when there are no rows and hidden (GONE, 8)
				// otherwise.
				if (rows.isEmpty()) {
					DashboardBinding emptyBinding = fragment.binding;
					emptyBinding.emptyView.setVisibility(0);
				} else {
					DashboardBinding filledBinding = fragment.binding;
					filledBinding.emptyView.setVisibility(8);
				}
				List<ChartEntry> chartEntries = info.chartEntries();
				DashboardBinding chartBinding = fragment.binding;
				chartBinding.pieChart.invalidate();
				ArrayList pieEntries = new ArrayList();
				// Pie entries are rebuilt on each emission, and each value string is parsed as a
				// float, so a non-numeric value throws NumberFormatException.
				for (ChartEntry entry : chartEntries) {
					pieEntries.add(new PieEntry(Float.parseFloat(entry.value()), entry.label()));
				}
				// The current typeFilter serves as both the data set label and the pie's center
				// text, and values are not drawn on the slices.
				PieDataSet dataSet = new PieDataSet(pieEntries, fragment.typeFilter);
				dataSet.setColors(ColorTemplate.MATERIAL_COLORS);
				dataSet.setValueTextColor(Color.WHITE);
				dataSet.setValueTextSize(16.0f);
				dataSet.setDrawValues(false);
				PieData pieData = new PieData(dataSet);
				DashboardBinding pieBinding = fragment.binding;
				PieChart pieChart = pieBinding.pieChart;
				pieChart.setData(pieData);
				pieChart.getDescription().setEnabled(false);
				pieChart.setCenterText(fragment.typeFilter);
				pieChart.setDrawEntryLabels(false);
				pieChart.animate();
				return;
			default:
				var reportFragment = (ReportDashboardFragment) firstArg;
				var categoryAdapter = (ReportCategoryAdapter) secondArg;
				var rowAdapter = (ReportTableAdapter) thirdArg;
				var reportData = (ReportData) object;
				int reportDefaultId = ReportDashboardFragment.DEFAULT_ID;
				// isLoading is set on the first emission, so categories are filled at most once
				// and only if that first list is non-empty; an empty first list leaves the
				// category adapter unchanged from then on.
				if (!reportFragment.isLoading) {
					reportFragment.isLoading = true;
					List<ReportCategory> categories = reportData.categories();
					if (!categories.isEmpty()) {
						ArrayList<ReportCategory> categoryItems = categoryAdapter.items;
						categoryItems.clear();
						categoryItems.addAll(categories);
						categoryAdapter.notifyDataSetChanged();
					}
				}
				// Rows are replaced on every emission, and the empty view is shown (0) or hidden
				// (8) to match.
				List<ReportInfo> reportRows = reportData.rows();
				ArrayList<ReportInfo> rowItems = rowAdapter.items;
				rowItems.clear();
				rowItems.addAll(reportRows);
				rowAdapter.notifyDataSetChanged();
				if (reportRows.isEmpty()) {
					ReportBinding reportBinding = reportFragment.binding;
					reportBinding.emptyView.setVisibility(0);
					return;
				}
				ReportBinding reportBinding2 = reportFragment.binding;
				reportBinding2.emptyView.setVisibility(8);
				return;
		}
	}
}
