/*
 * Receives Firebase Cloud Messaging pushes and merges the notification block and the data map into
 * title, body, image URL, style type and big text. It then posts one notification that opens
 * HomeActivity, with the data map attached as a NotificationData extra. The data map's
 * notificationType picks the style. Image styles load the bitmap with Glide and post only when the
 * load succeeds or fails, so for those styles posting happens asynchronously. New registration
 * tokens are saved in the shared preferences held by NavigationHelper.
 */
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
import app.logging.Logger
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.home.HomeActivity
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.GsonBuilder
import notification.NotificationData
import util.NavigationHelper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

class FCMService : FirebaseMessagingService() {
	/**
	 * Lenient Gson used only to map the data payload onto NotificationData.
	 */
	private val gson = GsonBuilder().setLenient().create()
	/**
	 * Every notify call uses this one id, so a new message replaces the notification already shown
	 * instead of stacking.
	 */
	private val notificationId = 54435

	override fun onMessageReceived(remoteMessage: RemoteMessage) {
		Logger.log("FCMServiceTag " + remoteMessage.data)

		// Empty strings remain when no source supplies a value. An empty type falls through to the
		// else branch.
		var title = ""
		var body = ""
		var imageUrl = ""
		var type = ""
		var bigText = ""

		remoteMessage.notification?.let {
			it.title?.let { notificationTitle -> title = notificationTitle }
			Logger.log("Message Notification Title: ${it.title}")
			it.body?.let { notificationBody -> body = notificationBody }
			Logger.log("Message Notification Body: ${it.body}")
			Logger.log("Message Notification Image: ${it.imageUrl}")
			it.imageUrl?.let { notificationImageUrl ->
				imageUrl = notificationImageUrl.toString()
			}
		}

		// Data-map values are applied after the notification block, so a key present in both, such
		// as title, takes the data-map value.
		if (remoteMessage.data.isNotEmpty()) {
			Logger.log("Message data payload: " + remoteMessage.data)
			remoteMessage.data["title"]?.let { dataTitle -> title = dataTitle }
			remoteMessage.data["body"]?.let { dataBody -> body = dataBody }
			remoteMessage.data["imageUrl"]?.let { dataImageUrl -> imageUrl = dataImageUrl }
			remoteMessage.data["notificationType"]?.let { notificationType -> type = notificationType }
			remoteMessage.data["bigText"]?.let { text -> bigText = text }
		}

		// Convert the data payload into NotificationData through a JSON tree
		val fcmData: NotificationData = gson.fromJson(gson.toJsonTree(remoteMessage.data), NotificationData::class.java)

		// NEW_TASK is required because the activity is launched from outside an activity context.
		val intent = Intent(this@FCMService, HomeActivity::class.java).apply {
			setPackage(applicationContext.packageName)
			flags = Intent.FLAG_ACTIVITY_NEW_TASK
			putExtra("data", fcmData)
		}
		// The millisecond clock truncated to Int serves as the request code. Successive messages
		// therefore usually get separate PendingIntents, each with its own data extra.
		// FLAG_IMMUTABLE is added only from API 23, where it exists.
		val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			PendingIntent.getActivity(this, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
		} else {
			PendingIntent.getActivity(this, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
		}
		// On API 26 and above, this id must match the channel created below, or the notification
		// is not shown.
		val notificationBuilder = NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id)).apply {
			setSmallIcon(R.drawable.ic_logo)
			setContentTitle(title)
			setContentText(body)
			setAutoCancel(true)
			setColor(ContextCompat.getColor(this@FCMService, R.color.colorPrimary))
			setDefaults(Notification.DEFAULT_ALL)
			setLights(Color.GREEN, 1000, 1000)
			setPriority(NotificationCompat.PRIORITY_DEFAULT)
			setContentIntent(pendingIntent)
		}

		val notificationManager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

		// For a channel that already exists, this call updates only its name and description. The
		// sound, lights and vibration set here apply only when the channel is first created.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val sound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
			val audioAttributes = AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_NOTIFICATION)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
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
				notificationManager.notify(notificationId, notificationBuilder.build())
			}
			"1" -> {
				notificationBuilder.setStyle(
					NotificationCompat.BigTextStyle().also {
						it.bigText(bigText)
					}
				)
				notificationManager.notify(notificationId, notificationBuilder.build())
			}
			"2" -> {
				// If the load fails, the builder is posted without a picture, so the message still
				// appears.
				Glide.with(applicationContext).asBitmap().load(imageUrl).into(object : CustomTarget<Bitmap>() {
					override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
						notificationBuilder.setStyle(
							NotificationCompat.BigPictureStyle().also {
								it.bigPicture(resource)
								// Null means no large icon is shown when the notification is
								// expanded.
								it.bigLargeIcon(null)
							}
						)
						notificationManager.notify(notificationId, notificationBuilder.build())
					}
					override fun onLoadFailed(errorDrawable: Drawable?) {
						notificationManager.notify(notificationId, notificationBuilder.build())
					}
					override fun onLoadCleared(placeholder: Drawable?) {}
				})
			}
			"3" -> {
				Glide.with(applicationContext).asBitmap().load(imageUrl).into(object : CustomTarget<Bitmap>() {
					override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
						// Type 3 shows the downloaded bitmap as the large icon, next to the
						// expanded big text.
						notificationBuilder.setLargeIcon(resource)
						notificationBuilder.setStyle(
							NotificationCompat.BigTextStyle().also {
								it.bigText(bigText)
							}
						)
						notificationManager.notify(notificationId, notificationBuilder.build())
					}
					override fun onLoadFailed(errorDrawable: Drawable?) {
						notificationManager.notify(notificationId, notificationBuilder.build())
					}
					override fun onLoadCleared(placeholder: Drawable?) {}
				})
			}
			else -> {
				// Any other type, including an empty one, gets a picture style only when an image
				// URL was supplied. Otherwise a plain notification is posted.
				Logger.log("Notification message handle called")
				notificationBuilder.setContentTitle(title)
				notificationBuilder.setContentText(body)
				if (imageUrl.isNotEmpty()) {
					// An 8000 ms timeout limits the HTTP fetch. On timeout or any other failure,
					// onLoadFailed posts the text-only notification.
					Glide.with(applicationContext).asBitmap().load(imageUrl)
						.apply(
							RequestOptions().set(
								HttpGlideUrlLoader.TIMEOUT,
								8000
							)
						)
						.into(object : CustomTarget<Bitmap>() {
							override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
								notificationBuilder.setLargeIcon(resource)
								notificationBuilder.setStyle(
									NotificationCompat.BigPictureStyle().also {
										it.bigPicture(resource)
										it.bigLargeIcon(null)
									}
								)
								notificationManager.notify(notificationId, notificationBuilder.build())
							}
							override fun onLoadFailed(errorDrawable: Drawable?) {
								notificationManager.notify(notificationId, notificationBuilder.build())
							}
							override fun onLoadCleared(placeholder: Drawable?) {}
						})
				} else {
					notificationManager.notify(notificationId, notificationBuilder.build())
				}
			}
		}
	}

	/**
	 * pref is assigned in MainApplication.onCreate, which runs before any service is created. The
	 * token therefore goes into the same session preferences that hold deviceId.
	 */
	override fun onNewToken(token: String) {
		val editor = NavigationHelper.pref.edit()
		editor.putString("firebaseToken", token)
		editor.apply()
	}
}
