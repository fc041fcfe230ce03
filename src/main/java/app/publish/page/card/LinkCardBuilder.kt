/*
 * Turns a Gson-parsed link card into a protobuf SubCard of link type, copying the title, images,
 * link, security policy and proto.
 */
package app.publish.page.card

import android.net.Uri
import app.community.util.toPbImage
import app.renneria.model.RenneRia
import com.android.community.supreme.generated.Card
import com.google.gson.annotations.SerializedName

class LinkCardBuilder {
  @SerializedName("id")
  private var cardId = ""

  @SerializedName("renneria")
  private val renneRia: RenneRia = RenneRia()

  fun toSubCard(): Card.SubCard {
    return Card.SubCard.newBuilder().apply {
      // An id that does not parse as a Long becomes 0.
      id = try {
        cardId.toLong()
      } catch (_: Throwable) {
        0
      }
      //设置标题
      title = renneRia.title.ifBlank { renneRia.link }
      //设置Url图标
      addAllImageList(renneRia.imageList.map { it.toPbImage() })
      addUrls(renneRia.link)
      text = renneRia.author.selected().ifBlank {
        val domain = renneRia.domain
        var host = Uri.parse(domain).authority ?: ""
        host.split(".").let {
          if (it.size >= 2) {
            host = "${it[it.size - 2]}.${it.last()}"
          }
        }
        host = host.ifBlank {
          Uri.parse(renneRia.link).authority ?: ""
        }
        host
      }
      cardType = Card.SubCardType.LinkCardType
      securityPolicy = renneRia.securityPolicy.toProto()
      renneria = renneRia.proto
    }.build()
  }
}
