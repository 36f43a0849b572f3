// Attendee paths: the attendee lists (all, a member group's, the plain picker list) with search, sort and filters,
// the filter value lists, a profile with its interactions (posts, mutual connections, people you should know),
// business card requests and answers, and the user's ticket QR codes. Two people are connected by an accepted
// business card, a one-to-one chat or an accepted meeting. Member groups, cards and tickets come from
// data/attendees.json; profile views are kept for the "people who viewed me" filter.
module.exports = ({register, ok, fail, state, hub, util}) => {
    ['business_cards', 'tickets', 'member_groups', 'profile_views', 'notifications', 'bookmarks', 'notes', 'posts', 'chats', 'meetings']
        .forEach(k => { state[k] = state[k] || []; });
    // default_field_id of a profile field -> the user key it fills (the ones the list can be filtered by)
    const DEFAULT = {7: 'designation', 8: 'organisation_name', 9: 'country', 10: 'state', 11: 'city'};
    const name = u => `${u.firstName || ''} ${u.lastName || ''}`.trim();
    const vals = v => v === undefined || v === null || v === '' ? [] : Array.isArray(v) ? v.map(String) : [String(v)];
    // a filter value as the app sends it: a JSON array string, an array or a comma list
    const wanted = v => {
        if (Array.isArray(v)) return v.map(String);
        try { return vals(JSON.parse(v)); } catch (e) { return String(v || '').split(',').map(s => s.trim()).filter(Boolean); }
    };
    const match = (have, want) => !want.length || have.some(h => want.some(w => w.toLowerCase() === h.toLowerCase()));
    const page = (items, b) => {
        const n = Number(b.limit) || 10, p = Number(b.current_page) || 0;
        return {items: b.isPaginate === '1' ? items.slice(p * n, p * n + n) : items, total_pages: Math.ceil(items.length / n)};
    };
    const search = (q, ...texts) => !q || texts.some(t => String(t || '').toLowerCase().includes(String(q).trim().toLowerCase()));
    // the people of the event one may see: not blocked and not opted out of the list (oneself always), in the member group if given
    const people = (req, group) => {
        const g = group && (state.member_groups.find(x => x._id === String(group) && x.event_id === req.event.event_id) || {users: []});
        return state.users.filter(u => u.event_id === req.event.event_id && !u.isBlocked && (u._id === req.user._id || u.is_opt_out_attendee !== 'YES')
            && (!g || g.users.includes(u._id)));
    };
    const target = req => people(req).find(u => u._id === String(req.body.target || '') || u.user_id === String(req.body.target || ''));
    const fav = (me, id) => util.isFav ? util.isFav(me, 'ATTENDEE', id) : 'NO';
    const person = u => ({_id: u._id, user_id: u.user_id, firstName: u.firstName || '', lastName: u.lastName || '', designation: u.designation || '',
        organisation_name: u.organisation_name || '', profilePictures: u.profilePictures || {orignal: '', thumb: ''}});
    const attendee = me => u => Object.assign(person(u), {isFav: fav(me, u._id), activity_level: u.activity_level || ''});
    // contact details travel only with an accepted card
    const contact = (u, shared) => Object.assign(person(u), shared ? {email: u.email || '', phone: u.phone || '', phone_code: u.phone_code || ''} : {});
    const connections = id => new Set([
        ...state.business_cards.filter(c => c.status === 'ACCEPTED' && (c.user === id || c.target === id)).map(c => c.user === id ? c.target : c.user),
        ...state.chats.filter(c => c.is_group !== '1' && (c.users || []).includes(id)).flatMap(c => c.users),
        ...state.meetings.filter(m => m.meetingStatus === 'APPROVED' && (m.requested_by === id || m.target === id)).map(m => m.requested_by === id ? m.target : m.requested_by),
    ].filter(x => x !== id));
    const active = id => hub.isOnline(id) || Object.values(state.sessions).some(s => s.user === id);
    const posts = id => state.posts.filter(p => p.userId === id && p.isActive !== '0').length;
    const notify = (ev, user, from, type, text, extra) => state.notifications.push(Object.assign({_id: util.id(), event_id: ev.event_id, user, sender: from._id,
        type, mobile_text: text, display_pic: (from.profilePictures || {}).thumb || '', localCreatedAt: new Date().toISOString()}, extra));
    // the profile fields the list can be filtered by: shown to others, and a default one above or a custom one with options
    const filterFields = ev => ((state.profile_fields || {})[ev.event_id] || [])
        .filter(f => f.is_show_to_others !== 'NO' && (DEFAULT[f.default_field_id] || (f.is_default !== 'YES' && (f.options || []).length)));
    const valuesOf = (u, f) => vals(DEFAULT[f.default_field_id] ? u[DEFAULT[f.default_field_id]] : (u.custom || {})[f.id]);

    function attendeeList(req, group) {
        const b = req.body, me = req.user._id;
        const [viewed, connected, favourite, live] = String(b.filter || '').split(',').map(x => x === '1');
        const mine = connections(me), custom = b.userProfileFields && typeof b.userProfileFields === 'object' ? b.userProfileFields : {};
        const all = people(req, group).filter(u => search(b.input, name(u), u.designation, u.organisation_name)
            && (!viewed || state.profile_views.some(v => v.viewer === u._id && v.viewed === me))
            && (!connected || mine.has(u._id)) && (!favourite || fav(me, u._id) === 'YES') && (!live || active(u._id))
            && match(vals(u.industry), b.industryIds ? wanted(b.industryIds) : []) && match(vals(u.intrests), b.intrestIds ? wanted(b.intrestIds) : [])
            && Object.values(DEFAULT).every(k => match(vals(u[k]), b[k] ? wanted(b[k]) : []))
            && Object.entries(custom).every(([id, want]) => match(vals((u.custom || {})[id]), wanted(want))));
        const byName = (x, y) => name(x).toLowerCase().localeCompare(name(y).toLowerCase());
        if (b.sort === '1') all.sort((x, y) => String(y.createdAt || '').localeCompare(String(x.createdAt || '')));
        else if (b.sort === '2' || b.sort === '3') all.sort((x, y) => b.sort === '2' ? byName(x, y) : byName(y, x));
        const p = page(all, b);
        return ok({attendees: p.items.map(attendee(me)), total_pages: p.total_pages,
            filter_fields: filterFields(req.event).map(f => ({_id: f.id, field_name: f.field_name, default_field_name: DEFAULT[f.default_field_id] || ''}))});
    }
    register('paginate_attendee_list_v2', req => attendeeList(req));
    register('paginate_attendee_group_list_v2', req => attendeeList(req, req.body.sidebar_id || 'none'));

    // the plain list chat, meetings and user tags pick a person from
    register('paginate_attendee_generic', req => {
        const p = page(people(req).filter(u => search(req.body.input, name(u), u.organisation_name)), req.body);
        return ok({list: p.items.map(attendee(req.user._id)), total_pages: p.total_pages});
    });

    const options = (req, all) => {
        const p = page([...new Set(all.filter(Boolean))].filter(s => search(req.body.input, s)).sort(), req.body);
        return ok({filter_list: p.items, total_pages: p.total_pages});
    };
    // the event's industries are auth.js's list (data/auth.json), which also serves event_industry and lookingfor
    register('industry_list', req => options(req, (state.industries || {})[req.event.event_id] || []));
    register('designation_list', req => options(req, people(req, req.body.sidebar_id).map(u => u.designation)));
    register('organisation_list', req => options(req, people(req, req.body.sidebar_id).map(u => u.organisation_name)));
    register('attendee_filter_data_list', req => {
        const f = filterFields(req.event).find(x => x.id === String(req.body.filter_id || ''));
        if (!f) return fail(404, 'This filter is no longer available');
        return options(req, (f.options || []).length ? f.options : people(req, req.body.sidebar_id).flatMap(u => valuesOf(u, f)));
    });

    register('view_profile_v2', req => {
        const u = target(req), me = req.user;
        if (!u) return fail(404, 'User not found');
        const p = util.profile(u, req.event);
        if (u !== me) {
            state.profile_views = state.profile_views.filter(v => !(v.viewer === me._id && v.viewed === u._id));
            state.profile_views.push({viewer: me._id, viewed: u._id, at: Date.now()});
            notify(req.event, u._id, me, 'PROFILE_VIEW', `${name(me)} viewed your profile`);
            ['email', 'phone', 'phone_code'].forEach(k => delete p[k]);
            p.user_profile_fields = p.user_profile_fields.map(f => f.is_show_to_others === 'NO' ? Object.assign({}, f, {fieldValue: '', field_value_array: []}) : f);
        }
        const note = state.notes.some(n => n.user === me._id && n.note_type === 'ATTENDEE' && [n.noted_id, n.target].includes(u._id) && n.notes);
        return ok(Object.assign(p, {isFav: fav(me._id, u._id), note: note ? 'YES' : 'NO', feed_count: String(posts(u._id))}));
    });

    // people like the given one (shared interests count double), not oneself and not one's connections yet
    const recommend = (req, u) => {
        const me = req.user._id, mine = connections(me);
        const score = x => 2 * vals(x.intrests).filter(i => vals(u.intrests).includes(i)).length
            + ['industry', 'organisation_name', 'city'].filter(k => x[k] && x[k] === u[k]).length
            + (x.offering && x.offering === u.lookingfor ? 1 : 0) + (x.lookingfor && x.lookingfor === u.offering ? 1 : 0);
        return people(req).filter(x => x._id !== me && x._id !== u._id && !mine.has(x._id))
            .map(x => [x, score(x)]).sort((a, b) => b[1] - a[1] || name(a[0]).localeCompare(name(b[0]))).map(a => a[0]);
    };
    register('user_interaction', req => {
        const u = target(req), me = req.user._id;
        if (!u) return fail(404, 'User not found');
        const theirs = connections(u._id);
        return ok({feed_count: String(posts(u._id)), recomended_list: recommend(req, u).slice(0, 5).map(attendee(me)),
            mutual: [...connections(me)].filter(id => id !== u._id && theirs.has(id)).map(util.user).filter(Boolean).map(person)});
    });
    register('user_recomendation', req => {
        const u = req.body.target ? target(req) : req.user;
        if (!u) return fail(404, 'User not found');
        const p = page(recommend(req, u).filter(x => search(req.body.input, name(x), x.designation, x.organisation_name)), req.body);
        return ok({list: p.items.map(attendee(req.user._id)), total_pages: p.total_pages});
    });

    register('request_business_card', req => {
        const u = target(req), me = req.user;
        if (!u) return fail(404, 'User not found');
        if (u === me) return fail(400, 'This is your own business card');
        let c = state.business_cards.find(x => x.user === me._id && x.target === u._id);
        if (c && c.status !== 'REJECTED') return ok({status: c.status}, c.status === 'ACCEPTED' ? `${name(u)} has already shared the business card with you`
            : `Your request for the business card is already pending with ${name(u)}`);
        if (!c) state.business_cards.push(c = {_id: util.id(), event_id: req.event.event_id, user: me._id, target: u._id});
        Object.assign(c, {status: 'PENDING', createdAt: new Date().toISOString()});
        notify(req.event, u._id, me, 'BUISNESS_CARD', `${name(me)} requested your business card`, {business: c._id});
        return ok({status: c.status}, `Your request for the business card has been sent to ${name(u)}`);
    });
    // "1": the requests one sent (showing the person asked), "2": the requests one received (showing who asked)
    register('business_card_list_android', req => {
        const me = req.user._id, sent = String(req.body.request_type) === '1';
        const cards = state.business_cards.filter(c => c.event_id === req.event.event_id && (sent ? c.user === me : c.target === me))
            .sort((x, y) => String(y.createdAt).localeCompare(String(x.createdAt)));
        const p = page(cards, Object.assign({}, req.body, {isPaginate: '1'}));
        return ok({list: p.items.map(c => {
            const other = util.user(sent ? c.target : c.user) || {}, shared = c.status === 'ACCEPTED';
            return Object.assign({_id: c._id, status: c.status, createdAt: c.createdAt}, sent ? {target: contact(other, shared)} : {user_list: contact(other, shared)});
        }), total_pages: p.total_pages});
    });
    register('accept_business_card', req => {
        const b = req.body, status = String(b.status || '').toUpperCase(), me = req.user;
        const c = state.business_cards.find(x => x._id === String(b.request_id || '') && x.target === me._id);
        if (!c) return fail(404, 'This request is no longer available');
        if (!['ACCEPTED', 'REJECTED'].includes(status)) return fail(400, 'Please accept or reject the request');
        c.status = status;
        const from = util.user(c.user) || {};
        if (status === 'ACCEPTED') notify(req.event, c.user, me, 'BUISNESS_CARD', `${name(me)} shared the business card with you`, {business: c._id});
        return ok({user_list: contact(from, status === 'ACCEPTED')}, status === 'ACCEPTED' ? 'Business card request accepted' : 'Business card request rejected');
    });

    // one entry per ticket; e, u and t (event, user and ticket) are what the code encodes
    register('my_qr_code', req => ok({qr_code: state.tickets.filter(t => t.event_id === req.event.event_id && t.user === req.user._id).map(t => ({
        firstName: t.firstName || '', lastName: t.lastName || '', order_no: t.order_no || '', ticket_form_name: t.ticket_form_name || '',
        e: req.event.event_id, u: req.user.user_id, t: t._id}))}));
};
