// Content sections: gallery albums and their items, custom sections (people, logos, icon/text/image cards,
// text, image walls), the static sections (participant profiles, highlights, testimonials, blogs, live
// stream), FAQ, contact us and the interactive venue map with what each location holds. Records are in
// data/content.json (plus the seed's faqs and contacts); lists page by ten as the screens ask.
module.exports = ({register, ok, fail, state, util}) => {
    const PAGE = 10, started = Date.now();
    ['gallery_groups', 'gallery_items', 'custom_sections', 'static_sections', 'interactive_maps', 'map_locations', 'faqs', 'contacts']
        .forEach(k => { state[k] = state[k] || []; });
    const mine = (k, ev) => state[k].filter(r => String(r.event_id || ev.event_id) === ev.event_id);
    const page = (items, b) => {
        const p = Number(b.current_page) || 0;
        return {items: b.isPaginate === '0' ? items : items.slice(p * PAGE, p * PAGE + PAGE), total_pages: Math.ceil(items.length / PAGE)};
    };
    const list = v => String(v || '').split(',').map(s => s.trim().toLowerCase()).filter(Boolean);
    const strip = ({event_id, group_id, gallery_type, custom_section_type_id, custom_section_id, default_section_id, tags, starts_in_minutes, minutes, ...r}) => r;
    // live sessions are timed from the server start, so one is always running
    state.static_sections.filter(r => r.starts_in_minutes !== undefined).forEach(r => Object.assign(r, {
        start_time_milli: String(started + r.starts_in_minutes * 60000), end_time_milli: String(started + (r.starts_in_minutes + r.minutes) * 60000)}));
    // a session or exhibitor placed on the map points back at its location (the map button of its detail screen), over any stale id
    state.map_locations.forEach(l => [['agenda', l.agenda_id_array], ['exhibitors', l.exhibitor_id_array]].forEach(([k, ids]) => list(ids).forEach(id => {
        const r = (state[k] || []).find(x => String(x.id) === id);
        if (r) r.interactive_map_location_id = String(l.id);
    })));
    // tags of custom people and logo sections for the filter screens (custom_tag_list)
    const tagsOf = util.tags || (() => []), kinds = {'CUSTOM PEOPLE': '1', 'CUSTOM SECTION WITH LOGO': '2'};
    util.tags = (type, eventId) => kinds[String(type).toUpperCase()] ? [...new Set(state.custom_sections
        .filter(r => r.custom_section_type_id === kinds[String(type).toUpperCase()] && String(r.event_id) === String(eventId)).flatMap(r => list(r.tags)))] : tagsOf(type, eventId);

    register('gallery_group_list', (req) => {
        const groups = mine('gallery_groups', req.event).filter(g => !req.body.gallery_type || g.gallery_type === String(req.body.gallery_type));
        const p = page(groups, req.body);
        return ok({list: p.items.map(g => {
            const items = state.gallery_items.filter(i => i.group_id === g.id);
            return Object.assign(strip(g), {count: String(items.length), preview_images: items.slice(0, 4).map(i => ({img_file_name: i.img_file_name}))});
        }), total_pages: p.total_pages});
    }, true);
    register('gallery_list', (req) => {
        const g = mine('gallery_groups', req.event).find(x => String(x.id) === String(req.body.gallery_group_id));
        if (!g) return fail(404, 'This album is no longer available');
        const p = page(state.gallery_items.filter(i => i.group_id === g.id), req.body);
        return ok({list: p.items.map(strip), total_pages: p.total_pages});
    }, true);
    register('custom_section', (req) => {
        const b = req.body, tags = list(b.custom_tag), input = String(b.input || '').trim().toLowerCase();
        const rows = mine('custom_sections', req.event).filter(r => r.custom_section_id === String(b.custom_section_id) && r.custom_section_type_id === String(b.custom_section_type_id)
            && (!input || String(r.name || '').toLowerCase().includes(input)) && (!tags.length || list(r.tags).some(t => tags.includes(t))));
        const p = page(rows, b);
        return ok({list: p.items.map(strip), total_pages: p.total_pages});
    }, true);
    register('static_section', (req) => {
        const p = page(mine('static_sections', req.event).filter(r => r.default_section_id === String(req.body.default_section_id)), req.body);
        return ok({list: p.items.map(strip), total_pages: p.total_pages});
    }, true);
    register('faq_list', (req) => {
        const p = page(mine('faqs', req.event), req.body);
        return ok({faqs: p.items, total_pages: p.total_pages});
    }, true);
    register('get_contact_us', (req) => {
        const p = page(mine('contacts', req.event), req.body);
        return ok({contacts: p.items, total_pages: p.total_pages});
    }, true);
    // type MAP: every map of the event and the locations of the one asked for (map_id, else the first);
    // type LOCATION (map_id = a location's id): its map, that map's locations, and the sessions and exhibitors placed there
    register('get_interactive_map', (req) => {
        const b = req.body, maps = mine('interactive_maps', req.event), out = m => strip(m);
        const located = m => state.map_locations.filter(l => l.interactive_map_id === m.id).map(strip);
        if (String(b.type).toUpperCase() === 'LOCATION') {
            const loc = state.map_locations.find(l => String(l.id) === String(b.map_id)), m = loc && maps.find(x => x.id === loc.interactive_map_id);
            if (!m) return fail(404, 'This location is no longer on the map');
            const user = req.user ? req.user._id : '';
            return ok({map: [out(m)], map_location: located(m),
                agendas: list(loc.agenda_id_array).map(util.agenda).filter(Boolean).map(a => util.agendaOut(a, user)),
                exhibitors: list(loc.exhibitor_id_array).map(id => (state.exhibitors || []).find(x => String(x.id) === id)).filter(Boolean).map(util.recordOut)});
        }
        const m = maps.find(x => x._id === String(b.map_id)) || maps[0];
        return ok({map: maps.map(out), map_location: m ? located(m) : []});
    }, true);
};
