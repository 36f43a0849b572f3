// Profile and settings paths: the profile's editing and another's view, notes, favourites, the notification
// list, notification preferences per channel, privacy choices, the delete-my-data request and deactivation.
// Notes live in state.notes {user, note_type, noted_id, target, notes}, notifications in state.notifications
// (the user they are for, type, mobile_text, sender and what they point at), preferences on the user.
module.exports = ({register, ok, fail, state, util}) => {
    ['notes', 'notifications', 'bookmarks', 'data_requests'].forEach(k => { state[k] = state[k] || []; });
    const PAGE = 10;
    const page = (items, b) => {
        const p = Number(b.current_page) || 0;
        return {items: b.isPaginate === '1' ? items.slice(p * PAGE, p * PAGE + PAGE) : items, total_pages: Math.ceil(items.length / PAGE)};
    };
    const millis = t => String(/^\d+$/.test(String(t)) ? t : Date.parse(t) || '');
    const newest = (x, y) => Number(millis(y.localCreatedAt || y.createdAt)) - Number(millis(x.localCreatedAt || x.createdAt));
    const person = u => ({_id: u._id, user_id: u.user_id, firstName: u.firstName || '', lastName: u.lastName || '', designation: u.designation || '',
        organisation_name: u.organisation_name || '', profilePictures: u.profilePictures || {orignal: '', thumb: ''}});
    const other = (req, id) => state.users.find(u => u.event_id === req.event.event_id && (u._id === String(id || '') || u.user_id === String(id || '')));

    register('edit_profile_v2', (req) => {
        const error = util.applyProfile(req.user, req.body, req.event);
        return error ? fail(400, error) : ok(util.profile(req.user, req.event), 'Your profile has been updated');
    });
    register('view_profile', (req) => {
        const u = other(req, req.body.target), p = u && util.profile(u, req.event);
        if (!u) return fail(404, 'User not found');
        if (u !== req.user) ['email', 'phone', 'phone_code'].forEach(k => delete p[k]);
        return ok(Object.assign(p, {isFav: util.isFav(req.user._id, 'ATTENDEE', u._id)}));
    });

    // notes: one per session, speaker or person; personal notes by their own id. An empty note removes it.
    const noteOut = n => {
        const a = n.note_type === 'AGENDA' && util.agenda(n.noted_id), s = n.note_type === 'SPEAKER' && state.speakers.find(x => String(x.id) === String(n.noted_id));
        const t = n.note_type === 'ATTENDEE' && util.user(n.target);
        return Object.assign({_id: n._id, note_type: n.note_type, notes: n.notes, localCreatedAt: millis(n.localCreatedAt || n.createdAt)},
            a ? {agenda: util.agendaOut(a, n.user)} : {}, s ? {speaker: util.speakerOut(s, n.user)} : {}, t ? {target: person(t)} : {});
    };
    register('note_list_v2', (req) => {
        const p = page(state.notes.filter(n => n.user === req.user._id && n.notes).sort(newest), req.body);
        return ok({list: p.items.map(noteOut), total_pages: p.total_pages});
    });
    register('add_note', (req) => {
        const b = req.body, type = String(b.note_type || 'ATTENDEE').toUpperCase(), text = String(b.note || '').trim(), me = req.user._id;
        const who = type === 'ATTENDEE' && other(req, b.target), about = who ? who._id : String(b.noted_id || '');
        if (type === 'ATTENDEE' && !who) return fail(404, 'User not found');
        if (type === 'AGENDA' && !util.agenda(about)) return fail(404, 'This session is no longer available');
        if (type === 'SPEAKER' && !state.speakers.some(s => String(s.id) === about)) return fail(404, 'This speaker is no longer available');
        let n = about && state.notes.find(x => x.user === me && x.note_type === type && (type === 'PERSONAL' ? x._id === about : type === 'ATTENDEE' ? x.target === about : x.noted_id === about));
        if (!text) {
            if (!n) return fail(404, 'This note is no longer available');
            state.notes.splice(state.notes.indexOf(n), 1);
            return ok({}, 'Your note has been deleted');
        }
        if (!n && type === 'PERSONAL' && about) return fail(404, 'This note is no longer available');
        if (!n) state.notes.push(n = Object.assign({_id: util.id(), user: me, event_id: req.event.event_id, note_type: type, createdAt: new Date().toISOString()},
            who ? {target: about} : {noted_id: about}));
        Object.assign(n, {notes: text, localCreatedAt: String(Date.now())});
        return ok(noteOut(n), 'Your note has been saved');
    });

    // favourites: what the user bookmarked, by kind; the overview sends the first four of each (three and "view all")
    const kinds = {
        attendees: ['ATTENDEE', r => other(r.req, r.id), u => Object.assign(person(u), {isFav: 'YES'})],
        speakers: ['SPEAKER', r => state.speakers.find(s => String(s.id) === r.id), (s, me) => util.speakerOut(s, me)],
        exhibitors: ['EXHIBITOR', r => state.exhibitors.find(e => String(e.id) === r.id), e => Object.assign(util.recordOut(e), {isFav: 'YES'})],
        sponsors: ['SPONSER', r => state.sponsors.find(s => String(s.id) === r.id), s => Object.assign(util.recordOut(s), {isFav: 'YES'})],
        agendas: ['AGENDA', r => util.agenda(r.id), (a, me) => util.agendaOut(a, me)],
    };
    const favourites = (req, kind) => {
        const [type, find, out] = kinds[kind], me = req.user._id;
        return state.bookmarks.filter(b => b.user === me && b.type === type).map(b => find({req, id: b.id})).filter(Boolean).map(x => out(x, me));
    };
    register('bookmark_list', (req) => ok(Object.fromEntries(Object.keys(kinds).map(k => [k, favourites(req, k).slice(0, 4)]))));
    Object.entries({fav_attendees: 'attendees', fav_speakers: 'speakers', fav_exhibitors: 'exhibitors', fav_sponsers: 'sponsors', fav_agendas: 'agendas'})
        .forEach(([name, kind]) => register(name, (req) => {
            const p = page(favourites(req, kind), req.body);
            return ok({list: p.items, total_pages: p.total_pages});
        }));

    // notifications: _id is what the row opens (the post, or the person who viewed the profile)
    const notificationOut = n => {
        const post = n.feed && (state.posts || []).find(p => p._id === String(n.feed));
        const opens = post ? post._id : ['PROFILE_VIEW', 'MUTUAL'].includes(n.type) ? n.sender : n._id;
        const {user, sender, event_id, feed, ...rest} = n;
        return Object.assign(rest, {_id: opens, localCreatedAt: millis(n.localCreatedAt || n.createdAt)}, post ? {feed: {feedType: String(post.feedType).toUpperCase(),
            info: post.info || '', image: post.image, imageUrl: post.imageUrl || '', video_sub_type: post.video_sub_type || '', intro_type: post.intro_type || '',
            pollQuestion: post.pollQuestion || ''}} : {});
    };
    const mine = req => state.notifications.filter(n => n.user === req.user._id && (!n.event_id || n.event_id === req.event.event_id));
    register('notification_list', (req) => {
        const p = page(mine(req).sort(newest), req.body);
        return ok({notifications: p.items.map(notificationOut), total_pages: p.total_pages});
    });
    register('clear_notification', (req) => {
        const gone = new Set(mine(req));
        if (!gone.size) return fail(400, 'There are no notifications to clear');
        state.notifications = state.notifications.filter(n => !gone.has(n));
        return ok({}, 'All notifications have been cleared');
    });

    // notification preferences per channel (DESKTOP is push, SMS, EMAIL), all on until changed
    const KEYS = ['newPoll', 'newPost', 'businessCard', 'newPostActivity', 'pushFromOrganiser', 'newMeeting', 'newChat', 'newProfileView', 'meetingReminder',
        'scheduleReminder', 'eventReminder'];
    const channel = b => ['DESKTOP', 'SMS', 'EMAIL'].includes(String(b.notificationType).toUpperCase()) ? String(b.notificationType).toUpperCase() : null;
    const settings = (u, type) => {
        const s = Object.assign(Object.fromEntries(KEYS.map(k => [k, true])), ((u.notification_settings || {})[type]) || {});
        return Object.assign({_id: u._id + ':' + type, event_id: u.event_id, userId: u._id, notificationType: type}, s, {isDisabled: KEYS.every(k => !s[k])});
    };
    register('get_settings', (req) => {
        const type = channel(req.body);
        return type ? ok({settings: [settings(req.user, type)]}) : fail(400, 'Unknown notification type');
    });
    register('update_settings', (req) => {
        const type = channel(req.body), u = req.user;
        if (!type) return fail(400, 'Unknown notification type');
        u.notification_settings = u.notification_settings || {};
        const s = u.notification_settings[type] = Object.assign({}, u.notification_settings[type]);
        KEYS.filter(k => req.body[k] !== undefined).forEach(k => { s[k] = String(req.body[k]).toUpperCase() === 'YES'; });
        return ok({settings: [settings(u, type)]}, 'Your notification settings have been saved');
    });

    // privacy: opting out of chat, meetings and the attendee list, where the event offers it
    const OPT = ['is_opt_out_chat', 'is_opt_out_meeting', 'is_opt_out_attendee'];
    const privacy = u => Object.fromEntries(OPT.map(k => [k, u[k] === 'YES' ? 'YES' : 'NO']));
    register('my_privacy', (req) => ok(privacy(req.user)));
    register('update_privacy', (req) => {
        const gdpr = req.event.state.gdpr || {}, given = OPT.filter(k => req.body[k] !== undefined);
        if (!given.length) return fail(400, 'Nothing to change');
        if (given.some(k => gdpr[k] !== '1')) return fail(400, 'This event does not offer that choice');
        given.forEach(k => { req.user[k] = String(req.body[k]).toUpperCase() === 'YES' ? 'YES' : 'NO'; });
        return ok(privacy(req.user), 'Your privacy settings have been saved');
    });
    register('delete_my_data', (req) => {
        if ((req.event.state.gdpr || {}).is_attendee_can_request_delete_data !== '1') return fail(400, 'This event does not take data deletion requests');
        if (String(req.body.is_attendee_can_request_delete_data).toUpperCase() !== 'YES') return fail(400, 'Please confirm the request');
        if (!state.data_requests.some(r => r.user === req.user._id)) state.data_requests.push({user: req.user._id, event_id: req.event.event_id, at: Date.now()});
        return ok({}, 'Your request to delete your data has been sent to the organiser');
    });

    // deactivation needs the account password; it hides the profile from others and ends every session of the account
    register('deactivate_profile', (req) => {
        const u = req.user;
        if (!u.password) return fail(400, 'Please create an account password first');
        if (u.password !== util.hash(req.body.password || '')) return fail(400, 'The password is wrong');
        Object.assign(u, {isDeactivated: true}, Object.fromEntries(OPT.map(k => [k, 'YES'])));
        Object.keys(state.sessions).filter(t => state.sessions[t].user === u._id).forEach(t => delete state.sessions[t]);
        return ok({}, 'Your account has been deactivated');
    });
};
