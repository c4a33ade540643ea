/*
 * Recognises notifications from known phone-call apps and turns call notifications into a valid
 * entry with no title or content. parseMessage first checks the lowercased package name against
 * dialerPackages. Only on a hit does it set the type to 1 and compare the lowercased title and
 * content against incomingCallTexts. A match on either one marks the message valid and clears both
 * texts; a miss leaves the texts and the validity untouched. On every path the bitmap is dropped
 * at the end, so no notification handled here keeps an image.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class KDefaultMessage extends KSimpleMessageTypeChange
{
	/*
	 * all package names here should be in lower case
	 */
	@SuppressWarnings("serial")
	private static final Set<String> dialerPackages = Collections.unmodifiableSet(new HashSet<String>()
	{{
		// Lookup is by exact equality with the lowercased package name, so an entry can only match
		// if it is written in lowercase. A package missing from this set skips all call handling
		// and only loses its bitmap.
		add("com.android.dialer");
		add("com.google.android.dialer");
		add("com.android.phone");
		add("com.android.incallui");
		add("com.asus.asusincallui");
		add("com.lge.ltecall");
		add("com.pantech.app.vt");
		add("com.sec.imsphone.ui");
		add("com.sec.imsphone");
		add("com.amazon.uhura");
	}});

	/*
	 * all texts here should be in lower case
	 */
	@SuppressWarnings("serial")
	private static final Set<String> incomingCallTexts = Collections.unmodifiableSet(new HashSet<String>()
	{{
		// An entry must equal the whole lowercased title or content, not just part of it. A
		// content of "incoming call" matches, but "incoming call from Ann" does not. Only one of
		// the two fields has to match.
		add("");//an empty title or content also matches
		add("incoming call");
		add("ongoing call");
		add("\u901a\u8bdd\u4e2d");//zh_CN
		add("\u6765\u7535\u4e2d");
		add("\u6765\u7535");
		add("\u5f53\u524d\u901a\u8bdd");
		add("\u4f86\u96fb");//zh_TW
		add("\u901a\u8a71\u4e2d");
		add("\u901a\u8a71\u7740\u4fe1");
		add("\uc218\uc2e0 \uc804\ud654");//ko_KR
		add("\u0412\u0445\u043e\u0434\u044f\u0449\u0438\u0439 \u0432\u044b\u0437\u043e\u0432");//ru_RU
		add("\u0432\u0445\u043e\u0434\u044f\u0449\u0438\u0439 \u0432\u044b\u0437\u043e\u0432");
		add("\u0410\u043a\u0442\u0438\u0432\u043d\u044b\u0439 \u0432\u044b\u0437\u043e\u0432");
		add("\u0430\u043a\u0442\u0438\u0432\u043d\u044b\u0439 \u0432\u044b\u0437\u043e\u0432");
		add("\u0395\u03b9\u03c3\u03b5\u03c1\u03c7\u03cc\u03bc\u03b5\u03bd\u03b7 \u03ba\u03bb\u03ae\u03c3\u03b7");//el_GR
		add("\u03b5\u03b9\u03c3\u03b5\u03c1\u03c7\u03cc\u03bc\u03b5\u03bd\u03b7 \u03ba\u03bb\u03ae\u03c3\u03b7");
		add("\u039a\u03bb\u03ae\u03c3\u03b7 \u03c3\u03b5 \u03b5\u03be\u03ad\u03bb\u03b9\u03be\u03b7");
		add("\u03ba\u03bb\u03ae\u03c3\u03b7 \u03c3\u03b5 \u03b5\u03be\u03ad\u03bb\u03b9\u03be\u03b7");
		add("\u0645\u0643\u0627\u0644\u0645\u0629 \u0648\u0627\u0631\u062f\u0629");//ar
		add("\u0645\u0643\u0627\u0644\u0645\u0629 \u062c\u0627\u0631\u064a\u0629");
		add("Eingehender Anruf");//de
		add("eingehender anruf");
		add("Rufaufbau");
		add("rufaufbau");
		add("Appel entrant");//fr
		add("appel entrant");
		add("Appel en cours");
		add("appel en cours");
		add("Llamada entrante");//es
		add("llamada entrante");
		add("Llamada en curso");
		add("llamada en curso");
		add("Chamada em andamento");//pt
		add("chamada em andamento");
		add("Recebendo chamada");
		add("recebendo chamada");
		add("Chiamata ricevuta");//it
		add("chiamata ricevuta");
		add("Inkomende oproep");//nl
		add("inkomende oproep");
		add("Gesprek bezig");
		add("gesprek bezig");
		add("Cu\u1ed9c g\u1ecdi \u0111\u1ebfn");//vi
		add("cu\u1ed9c g\u1ecdi \u0111\u1ebfn");
		add("Cu\u1ed9c \u0111ang g\u1ecdi");
		add("cu\u1ed9c \u0111ang g\u1ecdi");
		add("Cu\u1ed9c g\u1ecdi hi\u1ec7n th\u1eddi");
		add("cu\u1ed9c g\u1ecdi hi\u1ec7n th\u1eddi");
		add("\u0e2a\u0e32\u0e22\u0e42\u0e17\u0e23\u0e40\u0e02\u0e49\u0e32");//th
		add("\u0e2a\u0e32\u0e22\u0e40\u0e23\u0e35\u0e22\u0e01\u0e40\u0e02\u0e49\u0e32");
		add("Po\u0142\u0105czenie przychodz\u0105ce");//pl
		add("po\u0142\u0105czenie przychodz\u0105ce");
		add("Trwa po\u0142\u0105czenie");
		add("trwa po\u0142\u0105czenie");
		add("Devam eden \u00e7a\u011fr\u0131");//tr
		add("devam eden \u00e7a\u011fr\u0131");
		add("Gelen \u00e7a\u011fr\u0131");
		add("gelen \u00e7a\u011fr\u0131");
		add("Bej\u00f6v\u0151 h\u00edv\u00e1s");//hu
		add("bej\u00f6v\u0151 h\u00edv\u00e1s");
		add("H\u00edv\u00e1s folyamatban");
		add("h\u00edv\u00e1s folyamatban");
		add("Dolazni poziv");//hr, bs
		add("dolazni poziv");
		add("Poziv u tijeku");
		add("poziv u tijeku");
		add("\u0414\u043e\u043b\u0430\u0437\u043d\u0438 \u043f\u043e\u0437\u0438\u0432");//sr
		add("\u0434\u043e\u043b\u0430\u0437\u043d\u0438 \u043f\u043e\u0437\u0438\u0432");
		add("\u0422\u0440\u0435\u043d\u0443\u0442\u043d\u0438 \u043f\u043e\u0437\u0438\u0432");
		add("\u0442\u0440\u0435\u043d\u0443\u0442\u043d\u0438 \u043f\u043e\u0437\u0438\u0432");
		add("Apel de intrare");//ro
		add("apel de intrare");
		add("Apel \u00een desf\u0103\u015furare");
		add("apel \u00een desf\u0103\u015furare");
		add("P\u0159\u00edchoz\u00ed hovor");//cs
		add("p\u0159\u00edchoz\u00ed hovor");
		add("Prob\u00edhaj\u00edc\u00ed hovor");
		add("prob\u00edhaj\u00edc\u00ed hovor");
		add("Prich\u00e1dzaj\u00faci hovor");//sk
		add("prich\u00e1dzaj\u00faci hovor");
		add("Aktu\u00e1lny hovor");
		add("aktu\u00e1lny hovor");
		add("Gaunamas skambutis");//lt
		add("gaunamas skambutis");
	}});
	
	public KDefaultMessage()
	{
		super((byte) 0);
	}

	@Override
	protected final void parseMessage(List<KAbstractNotificationMessage> list)
	{
		// mPackageName must be non-null because it is always lowercased. mTitle and mContent must
		// be non-null only when the package is in the set.
		if (dialerPackages.contains(mPackageName.toLowerCase()))
		{
			// The type becomes 1 for every dialer notification, including those whose texts match
			// nothing below.
			mType = 1;
			String content = mContent.toLowerCase();
			String title = mTitle.toLowerCase();
			if (incomingCallTexts.contains(content) || incomingCallTexts.contains(title))
			{
				//for incoming call
				setValid(true);
				// Both texts are cleared once matched, so the valid entry carries no title or
				// content of its own.
				setTitle(null);
				setContent(null);
			}
		}
		// This runs after the package check on every path, so the bitmap is cleared for dialer and
		// non-dialer packages alike.
		mBitmap = null;
	}
}
