/*
 * Shows one news item in full: title, a Brazilian Portuguese date, author, source and an HTML body
 * whose links can be tapped. The item can come from the second constructor, from the saved
 * instance state, or from onDataReceived when NoticiasFragment sends it. refreshData writes every
 * field and then marks the item as viewed and stores it through the DAO. For that reason onCreate
 * must create the DAO, and initViewElements must bind the text views, before refreshData runs.
 */
package br.com.lordavan.android.azbus.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.lordavan.android.azbus.R;
import br.com.lordavan.android.azbus.database.dao.NoticiaDao;
import br.com.lordavan.android.azbus.helper.header.HeaderButtonType;
import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.android.azbus.model.db.Noticia;
import br.com.lordavan.commons.fragment.FragmentData;
import br.com.lordavan.commons.helper.DateHelper;
import br.com.lordavan.commons.helper.ResourceHelper;

import java.util.Locale;

public class NoticiaConteudoFragment extends BaseHeaderFragment {

    /**
     * Elementos da View
     */
    private View view;
    private TextView titulo;
    private TextView data;
    private TextView autor;
    private TextView fonte;
    private TextView corpo;

    /**
     * Dados
     */
    private Noticia noticia;
    /**
     * Created in onCreate and used only by refreshData, to store the viewed flag.
     */
    private NoticiaDao noticiaDao;

    public NoticiaConteudoFragment() {
        super();
    }

    /**
     * Keeps the item only in this field. When the system rebuilds the fragment it uses the
     * no-argument constructor, so the item then survives only through onSaveInstanceState.
     */
    public NoticiaConteudoFragment(Noticia noticia) {
        this.noticia = noticia;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made anew by the system, the item shown before comes back from the saved state.
        if (savedInstanceState != null) {
            noticia = (Noticia) savedInstanceState.getSerializable("noticia");
        }

        initComponents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
        super.onCreateView(inflater, parentView, savedInstanceState);
        super.setCanPressBack(true);

        initViewElements(parentView);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "noticia" key that onCreate reads back. When no item is set, null is
        // stored and comes back as null.
        outState.putSerializable("noticia", noticia);
    }

    private void initComponents() {
        noticiaDao = new NoticiaDao(getContext());
    }

    private void initViewElements(ViewGroup parentView) {
        initHeader();
        view = getInflater().inflate(R.layout.fragment_noticias_conteudo, parentView, false);

        titulo = (TextView) view.findViewById(R.id.titulo);
        data = (TextView) view.findViewById(R.id.data);
        autor = (TextView) view.findViewById(R.id.autor);
        fonte = (TextView) view.findViewById(R.id.fonte);
        corpo = (TextView) view.findViewById(R.id.corpo);
        // LinkMovementMethod sends taps on links inside the HTML body to those links instead of
        // ignoring them.
        corpo.setClickable(true);
        corpo.setMovementMethod(LinkMovementMethod.getInstance());

        // The item is null when the fragment was built with the no-argument constructor and has
        // no saved state. The fields then stay empty until data arrives.
        if (noticia != null) {
            refreshData(this.noticia);
        }
    }

    private void initHeader() {
        HeaderSpecification header = new HeaderSpecification();
        header.setDisplayLogo(false);
        header.setLeftButtonType(HeaderButtonType.BACK_BUTTON);
        header.setTitle(R.string.noticias);

        super.updateHeader(header);
    }

    private void refreshData(Noticia noticia) {
        this.noticia = noticia;
        this.titulo.setText(noticia.getTitulo());

        DateHelper dtFormatoNoticia = DateHelper.with(new Locale("pt", "BR"));
        // The pattern prints the weekday name in Portuguese, then day/month/year, the literal word
        // "às" and a 24-hour time with seconds.
        String dataStr = dtFormatoNoticia.formatWithPattern(noticia.getDataAlteracao(), "EEEE, dd/MM/yyyy '\u00e0s' HH:mm:ss");
        this.data.setText(dataStr);

        // The author and the source are passed as arguments to their own string resources, so the
        // surrounding text comes from resources.
        this.autor.setText(ResourceHelper.getStr(getContext(), R.string.autor_noticia, noticia.getAutor()));
        this.fonte.setText(ResourceHelper.getStr(getContext(), R.string.fonte_noticia, noticia.getFonte()));

        this.corpo.setText(Html.fromHtml(noticia.getConteudo()));

        // Each display marks the item as viewed and rewrites it through the DAO, even when it was
        // already viewed.
        noticia.setVisualizada(true);
        noticiaDao.update(noticia);
    }

    @Override
    public void onDataReceived(FragmentData fragmentData) {
        // Desejando apenas receber dados diretos da NoticiasFragment
        if (fragmentData.from == NoticiasFragment.class) {
            final Noticia noticia = (Noticia) fragmentData.data;

            refreshData(noticia);
        }
    }
}
