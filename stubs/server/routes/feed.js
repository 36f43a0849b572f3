// Paths of the feed part: the feed lists per type and a user's own posts, one post, likes, pins,
// deletes and reports, poll votes (pushed to the event over the socket), comments (also the
// questions of agenda sessions, whose feedId is a session), comment likes and reports, the likers
// of a post or comment, and the custom tag list. Posts live in state.posts (created by shell.js),
// comments in state.comments, likes in state.likes {target, type, user}, reports in state.reports.
module.exports = ({register, ok, fail, state, hub, util}) => {
    ['posts', 'comments', 'likes', 'reports'].forEach(k => { state[k] = state[k] || []; });
    const TYPES = {photo: 'PHOTO', selfie: 'SELFIE', video: 'VIDEO', link: 'LINKS', links: 'LINKS', discussion: 'DISCUSSION', intro: 'INTRO', poll: 'POLLS', polls: 'POLLS'};
    const typeOf = p => TYPES[String(p.feedType).toLowerCase()] || String(p.feedType).toUpperCase();
    const yes = v => ['1', 'YES', 'TRUE'].includes(String(v).toUpperCase());
    const millis = v => v === undefined || v === null || v === '' ? 0 : isNaN(Number(v)) ? Date.parse(v) || 0 : Number(v);
    const live = x => x.isActive === undefined || yes(x.isActive) || x.isActive === true;
    // a filter value arrives as a JSON array (saved filter ids) or as "a,b"
    const wanted = v => { try { const a = JSON.parse(v); if (Array.isArray(a)) return a.map(String); } catch (e) { /* a plain list */ } return String(v || '').split(','); };
    const norm = s => String(s || '').replace(/[#\s]/g, '').toLowerCase();
    const list = v => wanted(v).map(norm).filter(Boolean);
    const page = (all, b, size = 10) => {
        const n = Number(b.limit) || size, p = Number(b.current_page) || 0;
        return {items: all.slice(p * n, p * n + n), total_pages: Math.ceil(all.length / n)};
    };
    const likers = (id, type) => state.likes.filter(l => l.target === id && l.type === type).map(l => l.user);
    const commentsOf = id => state.comments.filter(c => c.feedId === id && live(c));
    const isAdmin = u => String(u.userRole).toUpperCase() === 'ADMIN';
    const reported = (id, uid) => state.reports.some(r => r.target === id && r.user === uid);
    const posts = ev => state.posts.filter(p => String(p.event_id) === ev.event_id && live(p) && (p.isApproved === undefined || yes(p.isApproved)));
    const post = (ev, id) => posts(ev).find(p => p._id === String(id || ''));
    const name = u => ((u.firstName || '') + ' ' + (u.lastName || '')).trim();
    const person = id => util.brief(id);

    const results = p => {
        const opts = p.option || [], total = opts.reduce((n, o) => n + (o.voters || []).length, 0);
        return opts.map(o => ({_id: o._id, value: total ? String(Math.round((o.voters || []).length * 10000 / total) / 100) : '0'}));
    };
    const feedOut = (p, uid) => {
        const liked = likers(p._id, 'feed'), u = util.brief(p.userId), type = typeOf(p);
        const out = {_id: p._id, feedType: type, event_id: String(p.event_id), organiser_id: String(p.organiser_id || ''), userId: u, user_id: u.user_id,
            info: p.info || '', image: Object.assign({orignal: '', width: '', height: ''}, p.image), video: p.video || '', video_sub_type: p.video_sub_type || '',
            imageUrl: p.imageUrl || '', url: p.url || '', title: p.title || '', description: p.description || '', intro_type: p.intro_type || '',
            createdAt: p.createdAt, localCreatedAt: String(millis(p.localCreatedAt || p.createdAt)), isActive: '1', isApproved: '1', isPinned: yes(p.isPinned) ? '1' : '0',
            likes: String(liked.length), isLiked: liked.includes(uid) ? 'YES' : 'NO', likedBy: liked.map(id => { const b = util.brief(id); return {firstName: b.firstName, lastName: b.lastName}; }),
            commentCount: String(commentsOf(p._id).length)};
        if (type === 'POLLS') {
            Object.assign(out, {pollQuestion: p.pollQuestion || '', pollType: /check|multi/i.test(p.pollType) ? 'CHECK' : 'RADIO', pollStartMilli: String(millis(p.pollStartMilli)),
                pollEndMilli: String(millis(p.pollEndMilli)), poll_result: results(p),
                option: (p.option || []).map(o => ({_id: o._id, feedId: p._id, title: o.title || '', category: o.title ? '' : 'OTHER', hits: String((o.voters || []).length), isActive: '1'})),
                selected_options: (p.option || []).map(o => ({_id: o._id, value: (o.voters || []).includes(uid) ? 'YES' : 'NO'}))});
        }
        return out;
    };
    const functionality = ev => Object.assign({AGENDA: 'YES', COMMENT: 'YES', INTRO: 'YES', PHOTO: 'YES', POLL: 'YES', POST: 'YES', VIDEO: 'YES', VOTE: 'YES'},
        (ev.state || {}).community_functionality);

    // newest first with pinned posts on top; filters: types, text, tags, author's fields, author
    const feedList = (req, target) => {
        const b = req.body, uid = req.user._id, types = list(b.selected_feed).map(t => t.toUpperCase()), text = String(b.input || '').trim().toLowerCase();
        const tags = list(b.custom_tag);
        const by = (key, v) => { const w = list(v); return u => !w.length || w.includes(norm(u[key])); };
        const fits = [by('designation', b.designations), by('organisation_name', b.organisationIds), by('industry', b.industryIds), by('intrests', b.intrestIds)];
        const all = posts(req.event).filter(p => (!target || p.userId === target) && !reported(p._id, uid)
            && (!types.length || types.includes(typeOf(p)))
            && (!text || [p.info, p.title, p.description, p.url, p.pollQuestion, name(util.user(p.userId) || {})].some(s => String(s || '').toLowerCase().includes(text)))
            && (!tags.length || (p.custom_tag || []).some(t => tags.includes(norm(t))))
            && fits.every(f => f(util.user(p.userId) || {})))
            .sort((x, y) => yes(y.isPinned) - yes(x.isPinned) || millis(y.localCreatedAt || y.createdAt) - millis(x.localCreatedAt || x.createdAt));
        const pg = page(all, b);
        return ok({feeds: pg.items.map(p => feedOut(p, uid)), total_pages: pg.total_pages, userRole: req.user.userRole || 'attendee',
            community_functionality: functionality(req.event)});
    };
    register('paginate_feed', req => feedList(req));
    register('my_feeds', req => req.body.target ? feedList(req, String(req.body.target)) : fail(400, 'Whose posts?'));

    register('get_feed', req => {
        const p = post(req.event, req.body.feedId);
        return p ? ok({feed: feedOut(p, req.user._id), userRole: req.user.userRole || 'attendee'}) : fail(404, 'This post is no longer available');
    });

    // the six paths contest screens call too ask contests.js first (it answers only contest ids)
    const shared = (name, fn) => register(name, req => (util.contestPaths && util.contestPaths[name] && util.contestPaths[name](req)) || fn(req));
    shared('like_feed', req => {
        const p = post(req.event, req.body.feedId), uid = req.user._id;
        if (!p) return fail(404, 'This post is no longer available');
        state.likes = state.likes.filter(l => !(l.target === p._id && l.type === 'feed' && l.user === uid));
        if (yes(req.body.isLike)) state.likes.push({target: p._id, type: 'feed', user: uid});
        return ok({likes: String(likers(p._id, 'feed').length), isLiked: yes(req.body.isLike) ? 'YES' : 'NO'}, '');
    });
    shared('pin_post', req => {
        const p = post(req.event, req.body.feedId);
        if (!p) return fail(404, 'This post is no longer available');
        if (!isAdmin(req.user)) return fail(403, 'Only the organiser can pin posts');
        p.isPinned = yes(req.body.isPinned) ? '1' : '0';
        return ok({isPinned: p.isPinned}, yes(req.body.isPinned) ? 'Post pinned' : 'Post unpinned');
    });
    shared('delete_feed', req => {
        const p = post(req.event, req.body.feedId);
        if (!p) return fail(404, 'This post is no longer available');
        if (p.userId !== req.user._id && !isAdmin(req.user)) return fail(403, 'You can only delete your own post');
        p.isActive = '0';
        if (typeOf(p) === 'POLLS') hub.toEvent(req.event.event_id, 'remove_poll', {response: {poll_id: p._id}});
        return ok({}, 'Post deleted');
    });
    const report = (req, id, kind) => {
        if (reported(id, req.user._id)) return fail(400, 'You have already reported this');
        state.reports.push({target: id, type: kind, user: req.user._id, reportType: req.body.reportType || '', at: Date.now()});
        return ok({}, 'Thank you for reporting. We will look into it.');
    };
    shared('report_feed', req => post(req.event, req.body.feedId) ? report(req, req.body.feedId, 'feed') : fail(404, 'This post is no longer available'));
    const likeList = (req, id, type) => {
        const pg = page(likers(id, type), req.body, 20);
        return ok({list: pg.items.map(u => ({_id: u, user_list: person(u)})), total_pages: pg.total_pages});
    };
    shared('feed_like_list', req => post(req.event, req.body.feedId) ? likeList(req, req.body.feedId, 'feed') : fail(404, 'This post is no longer available'));

    // RADIO moves the user's vote to the option; CHECKBOX toggles the user on it; answers percentages
    register('vote_poll', req => {
        const b = req.body, uid = req.user._id, p = post(req.event, b.feedId);
        if (!p || typeOf(p) !== 'POLLS') return fail(404, 'This poll is no longer available');
        const now = Date.now(), opt = (p.option || []).find(o => o._id === b.optionId);
        if (now < millis(p.pollStartMilli) || (millis(p.pollEndMilli) && now > millis(p.pollEndMilli))) return fail(400, 'This poll is closed');
        if (!opt) return fail(400, 'Please choose an option');
        opt.voters = opt.voters || [];
        const had = opt.voters.includes(uid);
        if (String(b.pollType).toUpperCase() === 'RADIO') p.option.forEach(o => { o.voters = (o.voters || []).filter(v => v !== uid); });
        if (!had || String(b.pollType).toUpperCase() === 'RADIO') opt.voters.push(uid); else opt.voters = opt.voters.filter(v => v !== uid);
        const result = Object.fromEntries(results(p).map(r => [r._id, r.value]));
        hub.toEvent(req.event.event_id, 'pollresponse', {_id: p._id, ids: [uid], result});
        return ok(result, 'Your vote has been counted');
    });

    // comments of a post or questions of an agenda session
    const target = (ev, id) => post(ev, id) || (util.agenda && util.agenda(id));
    const commentOut = (c, uid) => {
        const liked = likers(c._id, 'comment');
        return {_id: c._id, feedId: c.feedId, comment: c.comment, user: yes(c.is_anonymous) && c.user !== uid ? {_id: '', firstName: 'Anonymous', lastName: ''} : person(c.user),
            likes: liked.length, isLiked: liked.includes(uid) ? 'YES' : 'NO', localCreatedAt: String(millis(c.localCreatedAt))};
    };
    const comment = (ev, b) => state.comments.find(c => c._id === String(b.commentId || '') && live(c) && !!target(ev, c.feedId));
    register('paginate_comment', req => {
        const b = req.body, uid = req.user._id;
        if (!target(req.event, b.feedId)) return fail(404, 'This post is no longer available');
        const newest = (x, y) => millis(y.localCreatedAt) - millis(x.localCreatedAt);
        const all = commentsOf(String(b.feedId)).filter(c => !reported(c._id, uid))
            .sort(b.sort === '2' ? (x, y) => likers(y._id, 'comment').length - likers(x._id, 'comment').length || newest(x, y) : newest);
        const pg = page(all, b);
        return ok({comments: pg.items.map(c => commentOut(c, uid)), total_pages: pg.total_pages, commentCount: String(all.length), userRole: req.user.userRole || 'attendee'});
    });
    register('create_commnent', req => {
        const b = req.body, text = String(b.comment || '').trim();
        if (!target(req.event, b.feedId)) return fail(404, 'This post is no longer available');
        if (!text) return fail(400, 'Please write a comment');
        if (functionality(req.event).COMMENT === 'NO') return fail(400, 'Comments are turned off');
        const c = {_id: util.id(), feedId: String(b.feedId), user: req.user._id, comment: text, localCreatedAt: String(Date.now()), is_anonymous: yes(b.is_anonymous) ? 'YES' : 'NO'};
        state.comments.push(c);
        if (util.agendaQuestion) util.agendaQuestion(commentOut(c, req.user._id));
        return ok({slotid: c._id, localCreatedAt: c.localCreatedAt, commentCount: String(commentsOf(c.feedId).length)}, 'Comment posted');
    });
    const removeComment = (req, admin) => {
        const c = comment(req.event, req.body);
        if (!c) return fail(404, 'This comment is no longer available');
        if (admin ? !isAdmin(req.user) : c.user !== req.user._id) return fail(403, admin ? 'Only the organiser can delete this comment' : 'You can only delete your own comment');
        c.isActive = '0';
        if (util.agendaQuestion) util.agendaQuestion(c, true);
        return ok({}, 'Comment deleted');
    };
    register('delete_comment', req => removeComment(req, false));
    register('admin_comment_delete', req => removeComment(req, true));
    register('like_comment', req => {
        const c = comment(req.event, req.body), uid = req.user._id;
        if (!c) return fail(404, 'This comment is no longer available');
        state.likes = state.likes.filter(l => !(l.target === c._id && l.type === 'comment' && l.user === uid));
        if (yes(req.body.isLike)) state.likes.push({target: c._id, type: 'comment', user: uid});
        return ok({likes: String(likers(c._id, 'comment').length), isLiked: yes(req.body.isLike) ? 'YES' : 'NO'}, '');
    });
    shared('report_comment', req => comment(req.event, req.body) ? report(req, req.body.commentId, 'comment') : fail(404, 'This comment is no longer available'));
    register('comment_like_list', req => {
        const c = comment(req.event, req.body);
        if (!c) return fail(404, 'This comment is no longer available');
        const pg = page(likers(c._id, 'comment'), req.body, 20);
        return ok({list: pg.items.map(u => Object.assign({_id: u}, person(u))), total_pages: pg.total_pages});
    });

    // hashtags of the feed's posts, or of the agenda, speakers, exhibitors and sponsors
    register('custom_tag_list', req => {
        const b = req.body, type = String(b.type || 'FEED').toUpperCase(), text = norm(b.input);
        const all = type === 'FEED' ? posts(req.event).flatMap(p => p.custom_tag || []) : util.tags ? util.tags(type, req.event.event_id) : [];
        const tags = [...new Set(all.map(t => String(t).replace(/^#/, '').trim()).filter(Boolean))].filter(t => norm(t).includes(text)).sort((x, y) => x.localeCompare(y));
        const pg = page(tags, b, yes(b.isPaginate) ? 20 : Math.max(tags.length, 1));
        return ok({list: pg.items.map(t => ({id: tags.indexOf(t) + 1, name: t})), total_pages: pg.total_pages});
    });
};
