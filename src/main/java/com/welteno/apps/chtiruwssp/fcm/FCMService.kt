package com.welteno.apps.chtiruwssp.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import app.logging.a_2
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.home.HomeActivity
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.internal.bind.JsonTreeWriter
import ea.k_2
import j4.g_2
import l4.d_2
import model.FCMData
import n9.t_2
import navigation.NavigationHelper
import y.m
import y.o_2
import y.p_2

class FCMService : FirebaseMessagingService() {
	private val gson = k_2().apply { j = true }.a()
	/**
	 * One fixed id, so each new message replaces the notification already shown.
	 */
	private val notificationId = 54435

	override fun d(remoteMessage: n9.v) {
		a_2.a("FCMServiceTag " + remoteMessage.y0())

		var title = ""
		var body = ""
		var imageUrl = ""
		var type = ""
		var bigText = ""

		// Build the notification payload from the message bundle on first access
		if (remoteMessage.f == null) {
			val bundle = remoteMessage.d
			if (t_2.l(bundle)) {
				remoteMessage.f = n9.v.a_2(t_2(bundle))
			}
		}

		remoteMessage.f?.let {
			it.a?.let { notificationTitle -> title = notificationTitle }
			a_2.a("Message Notification Title: ${it.a}")
			it.b?.let { notificationBody -> body = notificationBody }
			a_2.a("Message Notification Body: ${it.b}")
			a_2.a("Message Notification Image: ${it.c?.let { image -> Uri.parse(image) }}")
			it.c?.let { notificationImageUrl ->
				imageUrl = Uri.parse(notificationImageUrl).toString()
			}
		}

		// Data payload keys run after the notification fields, so they win when both are present.
		if (remoteMessage.y0().isNotEmpty()) {
			a_2.a("Message data payload: " + remoteMessage.y0())
			remoteMessage.y0()["title"]?.let { dataTitle -> title = dataTitle }
			remoteMessage.y0()["body"]?.let { dataBody -> body = dataBody }
			remoteMessage.y0()["imageUrl"]?.let { encodedImage -> imageUrl = encodedImage }
			remoteMessage.y0()["notificationType"]?.let { notificationType -> type = notificationType }
			remoteMessage.y0()["bigText"]?.let { text -> bigText = text }
		}

		// Convert the data payload into FCMData through a JSON tree
		val messageData = remoteMessage.y0()
		// A null data map takes the fixed fallback element instead of being serialized.
		val jsonElement: ea.o_2? = if (messageData == null) {
			ea.p_2.d
		} else {
			val writer = JsonTreeWriter()
			gson.i(messageData, messageData.javaClass, writer)
			writer.get()
		}
		val parsed: Any? = if (jsonElement != null) gson.c(JsonTreeReader(jsonElement), FCMData::class.java) else null
		val fcmData: FCMData = FCMData::class.java.cast(parsed)

		val intent = Intent(this@FCMService, HomeActivity::class.java).apply {
			setPackage(applicationContext.packageName)
			// Starting an activity from a service context requires a new task.
			flags = Intent.FLAG_ACTIVITY_NEW_TASK
			putExtra("data", fcmData)
		}
		// Request codes come from the low 32 bits of the clock. Each notification then gets its
		// own PendingIntent, and UPDATE_CURRENT does not rewrite the extras of an earlier one.
		val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			PendingIntent.getActivity(this, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
		} else {
			PendingIntent.getActivity(this, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
		}
		// The channel id must match the channel created below, or the notification is not shown on
		// API 26 and later.
		val notificationBuilder = p_2(this, getString(R.string.default_notification_channel_id)).apply {
			v.icon = R.drawable.ic_logo
			d(title)
			c(body)
			e(Notification.FLAG_AUTO_CANCEL, true)
			r = z.a_2.b(this@FCMService, R.color.colorPrimary)
			v.defaults = Notification.DEFAULT_ALL
			v.flags = v.flags or Notification.FLAG_SHOW_LIGHTS
			j = Notification.PRIORITY_DEFAULT
			g = pendingIntent
		}

		val notificationManager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

		// Channels exist only from API 26. Recreating an existing channel does not change its
		// sound or importance.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val sound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
			val audioAttributes = AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_NOTIFICATION)
				.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
				.build()

			val channel = NotificationChannel(
				getString(R.string.default_notification_channel_id),
				"Promotion",
				NotificationManager.IMPORTANCE_DEFAULT
			)

			channel.description = "CHTIRUWSSP Notification"
			channel.setShowBadge(true)
			channel.enableLights(true)
			channel.lightColor = Color.GREEN
			channel.enableVibration(true)
			channel.setSound(sound, audioAttributes)

			notificationManager.createNotificationChannel(channel)
		}

		// 0: plain, 1: big text, 2: big picture, 3: large icon with big text
		when (type) {
			"0" -> {
				notificationManager.notify(notificationId, notificationBuilder.a())
			}
			"1" -> {
				notificationBuilder.h(
					o_2().apply {
						b = p_2.b(bigText)
					}
				)
				notificationManager.notify(notificationId, notificationBuilder.a())
			}
			"2" -> {
				// Glide loads asynchronously and the notification is posted from a callback. The
				// second callback posts it without the picture, so a failed image still shows
				// text.
				Glide.with(applicationContext).asBitmap().load(imageUrl).into(object : k4.c<Bitmap>() {
					override fun e(resource: Bitmap, transition: d_2<in Bitmap>?) {
						notificationBuilder.h(
							m().apply {
								b = resource
								d()
							}
						)
						notificationManager.notify(notificationId, notificationBuilder.a())
					}
					override fun i(placeholder: Drawable?) {
						notificationManager.notify(notificationId, notificationBuilder.a())
					}
				})
			}
			"3" -> {
				// The same bitmap is used as the large icon, with the text shown in expanded form.
				Glide.with(applicationContext).asBitmap().load(imageUrl).into(object : k4.c<Bitmap>() {
					override fun e(resource: Bitmap, transition: d_2<in Bitmap>?) {
						notificationBuilder.f(resource)
						notificationBuilder.h(
							o_2().apply {
								b = p_2.b(bigText)
							}
						)
						notificationManager.notify(notificationId, notificationBuilder.a())
					}
					override fun i(placeholder: Drawable?) {
						notificationManager.notify(notificationId, notificationBuilder.a())
					}
				})
			}
			else -> {
				a_2.a("Notification message handle called")
				notificationBuilder.d(title)
				notificationBuilder.c(body)
				// Without an image URL the notification is posted at once, skipping Glide.
				if (imageUrl.isNotEmpty()) {
					Glide.with(applicationContext).asBitmap().load(imageUrl)
						.apply(
							g_2().z(
								z3.a_2.b,
								8000
							)
						)
						.into(object : k4.c<Bitmap>() {
							override fun e(resource: Bitmap, transition: d_2<in Bitmap>?) {
								notificationBuilder.f(resource)
								notificationBuilder.h(
									m().apply {
										b = resource
										d()
									}
								)
								notificationManager.notify(notificationId, notificationBuilder.a())
							}
							override fun i(placeholder: Drawable?) {
								notificationManager.notify(notificationId, notificationBuilder.a())
							}
						})
				} else {
					notificationManager.notify(notificationId, notificationBuilder.a())
				}
			}
		}
	}

	override fun e(token: String) {
		// The token goes into the session preferences that MainApplication opens at startup.
		val editor = NavigationHelper.pref.edit()
		editor.putString("firebaseToken", token)
		editor.apply()
	}
}
